/*
 * Handles teacher sign-in. On create it records screen metrics and then does one of three things:
 * resumes a saved session, shows a notice that the account was signed in on another device, or
 * logs in automatically with credentials passed as extras. A version check is sent after that in
 * every case. Login is a chain of requests keyed by request id: an optional host-address lookup
 * (4), step one (0), then step two (1), where each success callback starts the next request. The
 * _account, _password and userInfo fields carry state across these callbacks, so step two relies
 * on step one having already filled userInfo.
 */
package cn.com.do1.teacher.ui;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.component.util.SerializableUtils;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.teacher.common.TeacherConstants;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.MainActivity;
import cn.com.do1.zxjy.ui.VersionAndNotificationActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.do1.minaim.apptool.DateUtil;
import com.zy.cowa.R;
import com.zy.cowa.WebViewActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.utility.PreferenceUtils;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Request id for the host lookup; its value 4 is also matched by the literal case 4 in
	 * onExecuteFail.
	 */
	private static final int _API_HOST_ADDRESS = 0x04;
	/**
	 * Request id for the version check; the callbacks match it through the literal 10.
	 */
	public static final int _CHECK_VES = 10;
	/**
	 * When both this and pwd are non-empty and isLoginOut is false, init fills the form with them
	 * and logs in without user input.
	 */
	@Extra private String userName;
	@Extra private String pwd;
	@Extra private boolean isLoginOut; // 是否是因为其他设备登录退出
	private UserInfo userInfo;
	/**
	 * Credentials shared by both login steps; they come from the trimmed form fields or from the
	 * extras.
	 */
	private String _account;
	private String _password;
	private EditText etAccount;
	private EditText etPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_login);
		etAccount = (EditText) findViewById(R.id.account);
		etPwd = (EditText) findViewById(R.id.password);
		CheckBox chkEye = (CheckBox) findViewById(R.id.password_eye);
		chkEye.setOnCheckedChangeListener(this);
		findViewById(R.id.online_qna).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.version_name);
		tv.setText(getString(R.string.format_version_name, Tools.getVersionNo(this)));
		UserInfoCofig.display = getActivity().getWindowManager().getDefaultDisplay();
		FileUtil.createAppImageFile(getActivity().getApplicationContext());
		Display screen = getActivity().getWindowManager().getDefaultDisplay();
		Config.SCREENWIDTH = screen.getWidth();

		// checkVersionUpdate is sent even after init has already finished the activity or started
		// a login.
		init();
		checkVersionUpdate();
	}

	private void init() {
		if (Constants.isLogin()) { // 有账户，且已登录
			// A saved session exists only after an earlier step-two reply was parsed and stored by
			// parseData.
			Serializable obj = SerializableUtils.readObject(this, "teacherInfo");
			if (obj != null) {
				// 将Json数据转化为实体对象数据
				TeacherConstants.parseTeacherUser(obj.toString());
				// Without a chosen city the user goes to city selection first, and this screen is
				// closed so back does not return to it.
				String select_city = Constants.sharedProxy.getString("select_city", "");
				if (StringUtil.isEmpty(select_city)) {
					// 进入到选择地区界面
					SkipUtil.openCitySelect(this, 0);
					finish();
					return;
				}
				skip(MainActivity.class, true);
				return;
			}
		}
		// This returns before the auto-login check, so supplied credentials are ignored when
		// showing the signed-out notice.
		if (isLoginOut) {
			PromptDialog mDialog = new PromptDialog(this, R.style.dialog);
			String strMsg = String.format(getString(R.string.tip_account_login_by_other_device_with_time), Constants.appName, DateUtil.getDatestr(null));
			mDialog.setMessage(strMsg);
			mDialog.setButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			mDialog.show();
			return;
		}
		if (!StringUtils.isEmpty(userName) && !StringUtils.isEmpty(pwd)) {
			ViewUtil.setText(this, R.id.account, userName);
			ViewUtil.setText(this, R.id.password, pwd);
			_account = userName;
			_password = pwd;
			beginLogin();
		}
	}

	private void checkVersionUpdate() {
		try {
			// Produces a body such as {"versionNo":"<current>","platformType":1,"clientType":1}.
			String mapParam = new JSONObject().accumulate("versionNo", Tools.getVersionNo(this))
					.accumulate("platformType", 1)
					.accumulate("clientType", 1).toString();
			super.setProgressMode(2);
			super.doRequestBody(_CHECK_VES, AppConfig.Method.VERSION_CHECK, mapParam);
			// Set as soon as the request is queued, before any reply arrives.
			Config.CHECK_UPGRADE = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ResultObject parseData(int requestId, String json) {
		ResultObject ro = new ResultObject();
		switch (requestId) {
			// Only the step-2 login reply is handled here: when it holds a teacher user, the raw
			// JSON fills it and is saved as "teacherInfo", which init() reads on later launches to
			// skip the login screen; else the login fails.
			case 1: {
				// 将Json数据转化为实体对象数据
				if (TeacherConstants.parseTeacherUser(json)) {
					ro.setSuccess(true);
					SerializableUtils.saveObject(this, json, "teacherInfo");
				}
				break;
			}
			default:
				// Ids other than 1 (host lookup, step one, version check) use the base parsing.
				ro = super.parseData(requestId, json);
		}
		return ro;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_login) {
			// Trimming means input made only of spaces counts as empty and shows the "required"
			// toast.
			_account = ViewUtil.getText(etAccount).trim();
			_password = ViewUtil.getText(etPwd).trim();

			if (StringUtils.isEmpty(_account)) {
				ToastUtil.showShort(this, R.string.required_account);
			} else if (StringUtils.isEmpty(_password)) {
				ToastUtil.showShort(this, R.string.required_password);
			} else {
				beginLogin();
			}
		} else if (id == R.id.online_qna) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("URL", "https://edu-support.example/client?k=QIYU_APP_KEY&wp=1&robotShuntSwitch=1&robotId=QIYU_ROBOT_ID&qtype=44018");
			startActivity(intent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		if (compoundButton.getId() == R.id.password_eye) {
			// The selection is saved and restored around the transformation change so the caret
			// stays where the user left it.
			int start = etPwd.getSelectionStart();
			int end = etPwd.getSelectionEnd();
			etPwd.setTransformationMethod(b ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
			etPwd.setSelection(start, end);
			// The keyboard is shown again only when the password box already has focus.
			if (etPwd.isFocused()) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(etPwd, 0);
			}
		}
	}
	
	private void getApiHostAddress() {
		HttpApi.getApiHostAddress(_API_HOST_ADDRESS, this);
	}

	/**
	 * Host addresses cached in shared preferences are reused directly; if either is missing they
	 * are fetched first, and the success branch for _API_HOST_ADDRESS then calls loginStep1.
	 */
	private void beginLogin() {
		String teaHostAddress = Constants.sharedProxy.getString(
				"TEA_HOST_ADDRESS", "");
		String fmcHostAddress = Constants.sharedProxy.getString(
				"FMC_HOST_ADDRESS", "");
		if (!TextUtils.isEmpty(teaHostAddress)
				&& !TextUtils.isEmpty(fmcHostAddress)) {
			Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
			loginStep1();
		} else {
			super.showWaitDialog();
			getApiHostAddress();
		}
	}

	private void loginStep1() {
		// The wait dialog stays up through both steps and is hidden only in the step-two success
		// branch.
		super.showWaitDialog();
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("userName", _account);
		param.put("password", _password);
		param.put("userType", Constants.userType);
		param.put("_v", "2"); // 接口版本号
		String mapParam = JsonUtil.mapString(param);
		doRequestBody(0, AppConfig.Method.LOGIN, mapParam);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject resultObject) {

		switch (requestId) {
		case 10 :
			// A notice opens only when it is non-empty and differs from the last one stored under
			// POST_STRING; storing it means the same notice appears just once.
			String post = MapUtil.getValueFromMap(resultObject.getDataMap(), "post", "");
			if (!TextUtils.isEmpty(post) && !post.equals(PreferenceUtils.getPrefString(this, "POST_STRING", ""))) {
				Intent intent = new Intent(this, VersionAndNotificationActivity.class);
				intent.putExtra("EXTRA_SHOW_TYPE", 0);
				intent.putExtra("EXTRA_MESSAGE", (String) MapUtil.getValueFromMap(resultObject.getDataMap(), "post", ""));
				PreferenceUtils.setPrefString(this, "POST_STRING", post);
				startActivity(intent);
			}
			String versionNo = MapUtil.getValueFromMap(resultObject.getDataMap(), "versionNo", "");
			// Any mismatch with the server version opens the upgrade screen, not only a newer one;
			// isForce is parsed as an integer and counts as forced only when it equals 1.
			if (!TextUtils.isEmpty(versionNo) && !Tools.getVersionNo(this).equals(versionNo)) {
				Intent intent = new Intent(this, VersionAndNotificationActivity.class);
				intent.putExtra("EXTRA_SHOW_TYPE", 1);
				intent.putExtra("EXTRA_VERSION_NO", versionNo);
				if (resultObject.getDataMap().get("isForce") != null) {
					intent.putExtra("EXTRA_IS_FORCE_UPGRADE", Integer.valueOf(resultObject.getDataMap().get("isForce").toString()) == 1);
				}
				startActivity(intent);
			}
			break;
		case _API_HOST_ADDRESS: {
			Map<String, Object> dataMap = resultObject.getDataMap();
			// The host addresses come from the "urls" object, read from its "teacher" and "member"
			// keys; a missing key gives an empty string.
			JSONObject urlsJson = (JSONObject) MapUtil.getValueFromMap(dataMap, "urls");
			String teaHostAddress = urlsJson.optString("teacher", "");
			String fmcHostAddress = urlsJson.optString("member", "");
			Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
			loginStep1();
			break;
		}
		case 0: { // 登录步骤1
			Map<String, Object> dataMap = resultObject.getDataMap();
			// Step two is sent before userInfo is parsed; the parsed bean is needed only when the
			// step-two reply arrives.
			JSONObject userJson = (JSONObject) MapUtil.getValueFromMap(
					dataMap, "userInfo");

			// 登录步骤2
			Map<String, String> param = new HashMap<String, String>();
			param.put("username", _account);
			param.put("password", _password);
			param.put("mt", "1");
			param.put("_v", "2"); // 接口版本号
			doRequest(1, AppConfig.TEA.USER_LOGIN, param);

			try {
				userInfo = JsonUtil.json2Bean(userJson, UserInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 1: {// 登录步骤2
			// The application object is cast to Constants so the step-one user can be saved as the
			// signed-in user.
			Application app = getApplication();
			((Constants) app).saveLoginInfo(userInfo);

			Set<String> setStr = new HashSet<String>();
			setStr.add("teacher");
			if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")){
				// The push alias is the user id with hyphens removed, upper-cased, so "ab-12"
				// becomes "AB12"; the only tag is "teacher".
				String  alias= userInfo.getUserId().replaceAll("-","");
				JPushInterface.setAliasAndTags(this, alias.toUpperCase(), setStr, new TagAliasCallback() {

					@Override
					public void gotResult(int arg0, String arg1, Set<String> arg2) {
						Log.i("JPushInterface", "teacher responseCode:" + arg0);
					}
				});
			}


			// The same city rule as in init applies: without a stored city the user picks one
			// before reaching the main screen.
			String select_city = Constants.sharedProxy.getString("select_city", "");
			if (StringUtil.isEmpty(select_city)) {
				// 进入到选择地区界面
				SkipUtil.openCitySelect(this, 0);
			}else{
				Intent intent = new Intent(this, MainActivity.class);
				// The main screen is started with FLAG_ACTIVITY_CLEAR_TOP and the extra
				// checkVersion set to true.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("checkVersion", true);
				startActivity(intent);
			}
			super.hideWaitDialog();
			// The login screen finishes whichever screen was opened.
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject resultObject) {
		switch (requestId) {
			case 10:
				// On a failed version check only the notice is handled; no upgrade screen is
				// considered.
				if (resultObject != null) {
					String post = MapUtil.getValueFromMap(resultObject.getDataMap(), "post", "");
					if (!TextUtils.isEmpty(post) && !post.equals(PreferenceUtils.getPrefString(this, "POST_STRING", ""))) {
						Intent intent = new Intent(this, VersionAndNotificationActivity.class);
						intent.putExtra("EXTRA_SHOW_TYPE", 0);
						intent.putExtra("EXTRA_MESSAGE", (String) MapUtil.getValueFromMap(resultObject.getDataMap(), "post", ""));
						PreferenceUtils.setPrefString(this, "POST_STRING", post);
						startActivity(intent);
					}
				}
				break;
			case 4: {
				String teaHostAddress = Constants.sharedProxy.getString(
						"TEA_HOST_ADDRESS", "");
				String fmcHostAddress = Constants.sharedProxy.getString(
						"FMC_HOST_ADDRESS", "");
				// If the host lookup fails, cached addresses are applied only when both exist, and
				// step one is attempted anyway.
				if (!StringUtil.isEmpty(teaHostAddress) && !StringUtil.isEmpty(fmcHostAddress)) {
					Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
				}
				loginStep1();
				break;
			}
			// A failure in either login step shows the same wrong-username-or-password toast.
			case 1:
			case 0:
				ToastUtil.showShort(this, "用户名或密码错误!");
				break;
		}
	}
}
