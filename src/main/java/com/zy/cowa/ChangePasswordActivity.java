/*
 * Lets the logged-in teacher change their password. Tapping the title bar's right button hides the
 * keyboard, checks connectivity and runs isValid against the stored password, then starts
 * ChangePasswordTask. The task posts the old and new passwords together with the teacher's id and
 * account from UserInfoCofig.userInfo. On success it writes the new password back under the same
 * preference key that isValid reads, then leaves the screen. progressDialog is created in
 * onPreExecute and dismissed in onPostExecute.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.tools.LoginUserHelper;
import com.zy.cowa.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {
	String tag = "ChangePasswordActivity";
	/**
	 * Held so the inner task's callbacks can use the activity as a Context and close it.
	 */
	private Activity self = this;

	private EditText old_password_et;
	private EditText new_password;
	private EditText affirm_password;
	private Button title_btn_back;
	private Button title_btn_right;
	private TextView title_text;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_layout);
		// With no user in UserInfoCofig the title bar and fields stay unbound and no click
		// listeners are set, so only the layout is shown.
		if (UserInfoCofig.userInfo == null) {
			return;
		}
		initTitleBar();
		initData();
	}

	private void initData() {
		old_password_et = (EditText) findViewById(R.id.old_password_et);
		new_password = (EditText) findViewById(R.id.new_password);
		affirm_password = (EditText) findViewById(R.id.affirm_password);

	}

	private void initTitleBar() {
		title_btn_back = (Button) findViewById(R.id.title_btn_back);
		title_btn_back.setOnClickListener(this);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		// The right button becomes the confirm action handled in onClick.
		title_btn_right.setText(R.string.sure);
		title_btn_right.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(
				R.string.change_password_title));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		InputMethodManager im;
		switch (v.getId()) {
		case R.id.title_btn_back:
			onBackPressed();
			break;
		case R.id.title_btn_right:
			// 隐藏输入法
			im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden before any validation toast appears, so the toast is not
			// covered.
			im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
			        InputMethodManager.HIDE_NOT_ALWAYS);
			boolean isNetworkAvailable = NetHelper
					.networkIsAvailable(getApplicationContext());
			if (!isNetworkAvailable) {
				Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
				return;
			}
			if (isValid()) {
				savePassword();
			}
			break;
		default:
			break;
		}
	}

	private void savePassword() {
		new ChangePasswordTask(old_password_et.getText().toString(),
				new_password.getText().toString()).execute();
	}

	/**
	 * The checks run in order, and the first one that fails shows its own toast and returns false.
	 * For example, if the old password matches but the new one equals it, the "same password"
	 * alert appears and the length and confirmation checks are never reached.
	 */
	private boolean isValid() {
		boolean valid = false;
		String old_password = old_password_et.getText().toString();
		if (!LoginUserHelper.isPasswordLengthValid(old_password)) {
			String alert = getString(R.string.alert_password_incorrect);
			Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
			return valid;
		}
		SharedPreferences settings = LoginUserHelper
				.getSharedPreferences(self);
		// 原密码
		String loginPassword = settings.getString("loginPassword", "");
		if (!loginPassword.equals(old_password)) {
			Toast.makeText(this, "原密码错误!", Toast.LENGTH_SHORT).show();
			return valid;
		}
		// This runs before the new password's length check, so a new password equal to the old one
		// always gets the "same" alert.
		if (new_password
				.getText().toString()
				.equals(old_password_et.getText().toString())) {
			String alert = getString(R.string.alert_old_new_password_same);
			Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
			return valid;
		}

		// Only when the length is valid and the confirmation field matches exactly does valid
		// become true.
		if (!LoginUserHelper.isPasswordLengthValid(new_password
				.getText().toString())) {
			String alert = getString(R.string.alert_password_incorrect);
			Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
		}

		else if (!new_password.getText().toString()
				.equals(affirm_password.getText().toString())) {
			String alert = getString(R.string.alert_password_diff);
			Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * The execute arguments are ignored, because both passwords arrive through the constructor and
	 * are captured when the button is tapped.
	 */
	public class ChangePasswordTask extends
			AsyncTask<String, Integer, Result> {

		String oldPassword;
		String newPassword;

		public ChangePasswordTask(String oldPassword, String newPassword2) {
			this.oldPassword = oldPassword;
			this.newPassword = newPassword2;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected Result doInBackground(String... params) {
			// The form field names are the ones the endpoint reads, and the teacher id and account
			// come from the logged-in user.
			List<NameValuePair> minipairs = new ArrayList<NameValuePair>();
			minipairs.add(new BasicNameValuePair("newpassword", newPassword));
			minipairs.add(new BasicNameValuePair("password", oldPassword));
			minipairs.add(new BasicNameValuePair("teacherId", UserInfoCofig.userInfo.getId()));
			minipairs.add(new BasicNameValuePair("username", UserInfoCofig.userInfo.getAccount()));
			String url = "http://t.school.example/api/teacher_app/modify_password";
			return BaseNetDataHelper.getMINIResultByPost(url, minipairs);
		}

		@Override
		protected void onPostExecute(Result result) {
			// onPreExecute has already created the dialog, so it can be dismissed before the
			// result is inspected.
			progressDialog.dismiss();
			// A null result is reported as a network error. A non-success result shows the
			// server's own message.
			if (result != null) {
				if (result.isSuccess()) {
					SharedPreferences settings = LoginUserHelper
							.getSharedPreferences(self);
					SharedPreferences.Editor editor = settings.edit();
					// commit writes synchronously, so the stored password already matches the
					// server's before the screen closes.
					editor.putString("loginPassword", newPassword);
					editor.commit();
					Toast.makeText(getApplicationContext(), "修改密码成功",
							Toast.LENGTH_SHORT).show();
					self.onBackPressed();
				} else {
					Toast.makeText(getApplicationContext(),
							result.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "网络错误",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable, so back dismisses it while the request
			// keeps running.
			progressDialog = ProgressDialog.show(ChangePasswordActivity.this,
					null, getResources().getString(
							R.string.progress_change_password_dialog_text),
					true, true);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}
}
