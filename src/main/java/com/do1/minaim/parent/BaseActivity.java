package com.do1.minaim.parent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.androidquery.AQuery;
import com.do1.minaim.apptool.Constants;
import com.do1.minaim.parent.callback.ResultObject;

import java.util.Map;

/**
 * Base of the IM library's screens: each takes the IM session's replies while it lives, sends
 * commands through the session (opening it when the app has not yet), and gets its handler's
 * messages in {@link #handleMsg(Message)}.
 */
public class BaseActivity extends Activity implements BaseResponse, View.OnClickListener {
	protected AQuery aq;

	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			handleMsg(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((Constants) getApplication()).initConnect();
		Constants.getAppManager().addActivity(this);
		Constants.getAppManager().addResponse(this);
	}

	@Override
	protected void onDestroy() {
		Constants.getAppManager().removeActivity(this);
		Constants.getAppManager().removeReponse(this);
		super.onDestroy();
	}

	/** Sends command cmdStr, numbered cmdId, with params through the IM session. */
	public void send(String cmdStr, int cmdId, String broadcastName, Map<String, Object> params) {
		Constants.sessionManager.send(cmdStr, cmdId, broadcastName, params);
	}

	/** The next command number, counted with the app's own screens. */
	public static int getCmdId() {
		return cn.com.do1.zxjy.common.BaseActivity.getCmdId();
	}

	@Override
	public void response(int requestCode, ResultObject result) {
	}

	/** A message of the screen's handler. */
	public void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
	}

	/** Leaves the app (isAutoLogin false) or logs out to the login screen; the app's screens decide how. */
	public void exitAppToBackground(boolean isAutoLogin, int mode) {
		moveTaskToBack(true);
	}
}
