/*
 * Lets a logged-in teacher type feedback and post it to the attendance server. onClick sends the
 * back button to onBackPressed. It sends the commit button through a network check and isvalid
 * before starting a FeedBackTask with the typed text. The task posts that text with the teacher id
 * and fixed type, phone and app fields. It then closes the screen on success, or shows a toast
 * with the server message or a network error.
 */
package com.zy.cowa;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	private  Button title_btn_back ;// 标题栏
	private  TextView title_text ;// 标题栏
	private  Button btn_commit;
	private  EditText feed_back;
	private  Button title_btn_right;
	String tag = "FeedBackActivity";
	private Activity self = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);
		if (UserInfoCofig.userInfo != null) {
			initData();
		}
	}

	
	private void initData() {
		title_btn_back = (Button) findViewById(R.id.title_btn_back);
		title_btn_back.setVisibility(View.VISIBLE);
		title_btn_back.setOnClickListener(this);
		
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_btn_right.setText(getResources().getString(R.string.send));
		// The right title button is hidden, and onClick has no branch for its id, so it does
		// nothing.
		title_btn_right.setVisibility(View.INVISIBLE);
		title_btn_right.setOnClickListener(this);
		
		btn_commit = (Button) findViewById(R.id.btn_commit);
		btn_commit.setOnClickListener(this);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.feedBack));
		
		feed_back  = (EditText) findViewById(R.id.feed_back);
		
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag == R.id.title_btn_back) {
			this.onBackPressed();
		} else if (tag == R.id.btn_commit) {
			boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
			if (!isNetworkAvailable) {
				ToastUtil.showShort(this, R.string.sys_network_error);
			} else {
				if (isvalid())
					new FeedBackTask(feed_back.getText().toString()).execute();
			}
		}
	}
	private boolean isvalid() {
		boolean flag = false;
		String feedbackStr = feed_back.getText().toString();
		// "".endsWith(s) is true only for an empty s, so text made only of spaces passes this
		// check.
		if (feedbackStr == null || "".endsWith(feedbackStr)) {

			ToastUtil.showShort(this, R.string.please_input_feedback);

		} else if (feedbackStr.length() > 255) {

			ToastUtil.showShort(this, R.string.feedback_is_too_long);
		}
		else {
			flag = true;
		}
		return flag;
	}
	
	public class FeedBackTask extends AsyncTask<String, Integer, Result> {
		String fackback;
		/**
		 * The text is captured here on the UI thread, so doInBackground reads no views.
		 */
		public FeedBackTask(String fackback) {
			this.fackback = fackback;
		}

		@Override
		protected void onPreExecute() {
			// This dialog is closed in onPostExecute, whose later steps run only if
			// disMissProgressDialog reports that it was dismissed.
			showProgressDialog(getResources().getString(
					R.string.progress_save_dialog_text));
		}

		@Override
		protected Result doInBackground(String... params) {

			List<NameValuePair> minipairs = new ArrayList<NameValuePair>();
			minipairs.add(new BasicNameValuePair("teacherId",
					UserInfoCofig.userInfo.getId()));
			minipairs.add(new BasicNameValuePair("content", fackback));
			minipairs.add(new BasicNameValuePair("type", "1"));//反馈意见类型没有 就默认为1 
			minipairs.add(new BasicNameValuePair("phone", "android"));
			minipairs.add(new BasicNameValuePair("app", "kaoqing"));
			
			String url = Config.API_HOST_2+ "/front/attendance/teacher!submitFeedback.do";
			// A null return from getResultByPost is treated in onPostExecute as a network error.
			return BaseNetDataHelper.getResultByPost(url, minipairs);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Result result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result != null) {
					if (result.isSuccess()) {
						if (null != result.getMessage()) {
						}
						// The field is cleared only once the feedback is sent.
						feed_back.setText(null);//清空输入框
						ToastUtil.showShort(FeedBackActivity.this,
								R.string.commit_successful);
								self.onBackPressed();
					} else {
						// On a failed result the server's own message becomes the toast text, and
						// the screen stays open with the text kept.
						ToastUtil
								.showShort(context, result.getMessage());
					}
				} else {
					ToastUtil.showShort(FeedBackActivity.this,
							R.string.sys_network_error);
				}
			} 
		}
	}

}
