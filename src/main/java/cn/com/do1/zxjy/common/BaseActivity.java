/*
 * Base screen class that hooks each activity into app-wide registries, request tracking, session
 * messaging, push and analytics. onCreate sets the HTTP port before the superclass starts, builds
 * the session manager, registers the activity and its response callback with the app manager, and
 * takes the shared user; onDestroy removes both registrations. doRequestSync registers the request
 * id with mExecuteService and onPreExecute removes it again, while network errors and unhandled
 * failures shut that service down. A touch outside a focused EditText hides the soft keyboard.
 */
package cn.com.do1.zxjy.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.component.annotator.AnnotationHelp;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.dqdp.android.common.HttpHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.SimpleDataParser;
import cn.com.do1.zxjy.widget.UProgress;
import cn.jpush.android.api.JPushInterface;

import com.do1.minaim.apptool.ShareType;
import com.do1.minaim.parent.BaseResponse;
import com.do1.minaim.session.SessionManager;
import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class BaseActivity extends BaseFragmentActivity implements
		View.OnClickListener, TextWatcher, BaseResponse ,ExecutorService.IChangedSubject {
	public static final int REQUEST_1 = 1;
	public static final int REQUEST_2 = 2;
	public static final int REQUEST_3 = 3;
	public static final int REQUEST_0 = 0;
	/**
	 * 控制log日志是否输出
	 */
	public static boolean isLog = true;

	protected UProgress mProgress;

	/**
	 * Time of the last back press handled by exit(); starting at 0 means the first call always
	 * shows the warning toast.
	 */
	private long exitTime = 0;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each of the three overloads calls AnnotationHelp.init only after the content is
		// attached, so it gets the same treatment whichever variant a subclass uses.
		AnnotationHelp.init(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		AnnotationHelp.init(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		AnnotationHelp.init(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the port is already in place for anything the superclass
		// does while creating.
		HttpHelper.setHttpPort(getResources().getInteger(R.integer.http_port));
		super.onCreate(savedInstanceState);
		System.setProperty("java.net.preferIPv6Addresses", "false");
		sessionManager = new SessionManager(this);
		Constants.getAppManager().addActivity(this);
		Constants.getAppManager().addResponse(this);
		// Copies the reference held at creation time; a later reassignment of Constants.user is
		// not seen here until the activity is recreated.
		user = Constants.user;
		setProgressDialog();
	}

	protected void setProgressDialog() {
		// When this activity is embedded in a parent activity the dialog is built on the parent,
		// otherwise on this activity.
		mProgress = new UProgress(getParent() == null ? this : getParent());
		super.setProgressDialog(mProgress);
	}

	public void noDataView(String msg) {
		ToastUtil.showLong(this, msg);
	}

	public void showWaitDialog() {
		super.setProgressMode(2);
		if (mProgress != null) {
			mProgress.show();
		}
		
	}

	protected void hideWaitDialog() {
		super.setProgressMode(1);
		// Dismisses only a dialog that is showing, and any exception from dismiss is ignored so
		// hiding never aborts the caller.
		if (mProgress != null && mProgress.isShowing()) {
			try {
				mProgress.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 同步请求，并登记请求编号以便跟踪完成情况
	 */
	@Override
	public boolean doRequestSync(int requestId, String url, String params) {
		// The id is registered before the request runs; onPreExecute removes it, so each tracked
		// id lives from request start until its pre-execute callback.
		mExecuteService.addObserver(requestId);
		return super.doRequestSync(requestId, url, params);
	}

	@Override
	public void onPreExecute(int requestId, ResultObject resultObject) {
		mExecuteService.removeObserver(requestId);
	}

	@Override
	public void onNetworkError(int requestId) {
		super.onNetworkError(requestId);
		// After the superclass has handled the error, the tracking service is shut down.
		mExecuteService.shutdown();
	}

	/**
	 * 成功回调
	 * 
	 * @param requestId
	 * @param resultObject
	 */
	@Override
	public void onExecuteSuccess(int requestId, ResultObject resultObject) {
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject resultObject) {
		// Message lookup order: the "desc" entry of the result map, then getDesc(); only when both
		// are empty does the superclass handle the failure and the service shut down. Example: a
		// map with desc "x" shows "x" and leaves the service running.
		String msg = resultObject.getValueFromMap("desc", "");
		// 业务逻辑错误
		if (!TextUtils.isEmpty(msg)) {
			hideWaitDialog();
			ToastUtil.showShort(this, msg);
		} else {
			if (!TextUtils.isEmpty(resultObject.getDesc())) {
				hideWaitDialog();
				ToastUtil.showShort(this, resultObject.getDesc());
			} else {
				super.onExecuteFail(requestId, resultObject);
				mExecuteService.shutdown();
			}
		}
	}

	@Override
	public ResultObject parseData(int requestId, String data) {
		return SimpleDataParser.getInstance().parseData(requestId, data);
	}

	public Activity getActivity() {
		return this;
	}

	/**
	 * 点击编内容，软键盘消失的功能
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, so a single gesture hides the keyboard at most once.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * True only for a focused EditText touched outside its bounds, with the bounds exclusive.
	 * Example: at (10,100) with size 200x50, a touch at x=50,y=120 keeps the keyboard, while x=10
	 * counts as outside and hides it.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null window token is skipped rather than passed on to the input method manager.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected int getContentViewID() {
		return 0;
	}

	protected void setText(int id, String s) {
		TextView views = (TextView) findViewById(id);
		if (views != null)
			views.setText(StringUtils.isEmpty(s) ? "暂无" : s);
	}

	private SessionManager sessionManager;

	@Override
	public Header[] getRequestHeaders() {
		List<Header> listHeader = new ArrayList<Header>();

		// Always sends exactly one header, the stored session id as a JSESSIONID cookie.
		listHeader.add(new BasicHeader("Cookie", "JSESSIONID="
				+ AppConfig.getInstance(this).getCookie()));

		return listHeader.toArray(new Header[listHeader.size()]);
	}

	protected void Log(String tag) {
		if (isLog) {
			android.util.Log.e("aa", tag);
		}
	}

	public boolean isLogin() {
		Constants application = (Constants) getApplication();
		// Result comes from the static Constants.isLogin().
		return Constants.isLogin();
	}

	protected void disableView(int... ids) {
		int length = ids.length;
		for (int i = 0; i < length; i++) {
			// Each id must resolve to a view in the current layout; the view is made unclickable
			// and given the grey button background.
			findViewById(ids[i]).setClickable(false);
			findViewById(ids[i]).setBackgroundResource(
					R.drawable.icon_btn_grey);
		}
	}

	protected void disableView(View... views) {
		int length = views.length;
		for (int i = 0; i < length; i++) {
			views[i].setClickable(false);
			views[i].setBackgroundResource(R.drawable.icon_btn_grey);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {

	}

	/** 用户基本信息 */
	public UserInfo user;

	public UserInfo getUserInfo() {
		return user;
	}

	/**
	 * Returns the login state and, when it is false, also starts the login flow with requestCode
	 * so the caller can act on its result.
	 */
	public boolean hasLoginSkip(int requestCode) {
		boolean isLogin = Constants.isLogin();
		if (!isLogin) {
			Tools.skipLogin(this, requestCode);
		}
		return isLogin;
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the app manager no longer holds the activity or
		// its callback.
		Constants.getAppManager().removeActivity(this);
		Constants.getAppManager().removeReponse(this);
		
		super.onDestroy();

	}

	/**
	 * 消息发送方法
	 * 
	 * @param cmdStr
	 * @param cmdId
	 * @param broadcastName
	 * @param params
	 */
	public void send(String cmdStr, int cmdId, String broadcastName,
			Map<String, Object> params) {
		sessionManager.send(cmdStr, cmdId, broadcastName, params);
	}

	public static int getCmdId() {
		// Reads the stored counter (default "0"), increments it, persists it and returns the new
		// value, so the first call returns 1 and the count is shared by all callers.
		int cmdid = Integer.parseInt(Constants.sharedProxy.getString(
				ShareType.CMD_ID, "0"));
		Constants.sharedProxy.putString(ShareType.CMD_ID, "" + (++cmdid));
		Constants.sharedProxy.commit();
		return cmdid;
	}

	@Override
	public void response(int requestCode,
			com.do1.minaim.parent.callback.ResultObject result) {
	}

	public void exitAppToBackground(boolean isLogout, int requestCode) {
		Tools.exitAppToBackground(this, isLogout, requestCode);
	}

	public void exit() {
		// A second call within 2000 ms finishes the activity. Example: presses at t=0 and t=1500
		// finish it; at t=0 and t=2500 the second one only shows the toast again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			ToastUtil.showShort(this, "再点一次返回将退出系统");
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	public String getUserId_2() {

		// Returns an empty string instead of null when no user is set.
		return user == null ? "" : user.getUserId();
	}

	public String getUserLogoUrl(String userId) {
		// Built as base URL + path resource + userId + ".jpg"; userId goes in unchanged.
		return Constants.SERVER_URL2 + getString(R.string.group_photo_url)
				+ userId + ".jpg";
	}

	public String getUserBigLogoUrl(String userId) {
		return Constants.FILE_SERVER_URL
				+ getString(R.string.headlogo_big_url) + userId + ".jpg";
	}

	@Override
	public void notifyUpdate() {
		hideWaitDialog();
	}

	/**
	 * 分享回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request code 10104 together with resultCode 0 triggers the success toast.
		if (requestCode == 10104 && resultCode == 0) {
			ToastUtil.showShort(this, "分享成功");
		}
	}

	/**
	 * Created in the field initializer, so it exists before onCreate and any request call; this
	 * activity is passed in as its subject.
	 */
	private ExecutorService mExecuteService = new ExecutorService(this);
	
	

	@Override
	protected void onStop() {
		super.onStop();
		// The pending toast is hidden when leaving unless a subclass overrides
		// cancelToastOnLeaving to return false.
		if (cancelToastOnLeaving()) {
			ToastUtil.hideToast();
		}
	}

	public boolean cancelToastOnLeaving() {
		return true;
	}
}
