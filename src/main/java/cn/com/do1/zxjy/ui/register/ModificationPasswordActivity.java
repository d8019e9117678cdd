/*
 * Lets a user change their password: the OK button reads three fields, checks them in order and
 * sends them as a JSON body, and a success result closes the screen with RESULT_OK.
 */
package cn.com.do1.zxjy.ui.register;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ModificationPasswordActivity extends BaseActivity {

	/**
	 * These extras hold the user identity only until onCreate finds a login, in which case all
	 * three are replaced with the logged-in user's values.
	 */
	@Extra
	private String userid;
	@Extra
	private String userName;
	@Extra
	private String userType;
	private HeadBuilder mHeadBuilder;
	private EditText oldPwd,newPwd,newPwd2;
	private Button ok;
	private String old,new1,new2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modification_password);

		mHeadBuilder=new HeadBuilder(this);
		mHeadBuilder.setTitle("修改密码");
		
		// The application object is cast to Constants, so the app's Application class must be
		// Constants or a subclass of it.
		Constants mApp = (Constants) this.getActivity().getApplication();
		if(Constants.isLogin()){
			UserInfo user = mApp.getLoginInfo();
			userid = user.getUserId();
			userName = user.getUserName();
			userType = user.getUserType();
		}
		oldPwd=(EditText) findViewById(R.id.old_pwd);
		newPwd=(EditText) findViewById(R.id.new_pwd);
		newPwd2=(EditText) findViewById(R.id.new_pwd2);
		ok=(Button) findViewById(R.id.btn_ok);
		ListenerHelper.bindOnCLickListener(this, new int[]{R.id.btn_ok});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_ok:
			// Each value is trimmed, so surrounding spaces neither count toward the length limits
			// nor reach the server.
			old=oldPwd.getText().toString().trim();
			new1=newPwd.getText().toString().trim();
			new2=newPwd2.getText().toString().trim();
			
			// Checks run old, then new, then match, and the first failure shows a toast and stops;
			// a 5-character old password such as "abc12" fails here before the new ones are looked
			// at.
			if(StringUtils.isEmpty(old)
					|| old.length()<6 || old.length()>16){
				ToastUtil.showShort(this, "亲, 旧密码输入错误");
				return;
			}
			if(StringUtils.isEmpty(new1) || new1.length()<6 || new1.length()>16){
				ToastUtil.showShort(this, "请输入6-16位新密码");
				return;
			}
			// The confirmation is compared after trimming, so "secret1" and " secret1 " count as
			// equal.
			if(!new1.equals(new2)){
				ToastUtil.showShort(this, "两次输入密码不一致");
			}else{
				// If building the JSON throws, the stack trace is printed and no request is sent.
				try {
					String data=new JSONObject().
							accumulate("userId", userid).
							accumulate("userName", userName).
							accumulate("oldPassword", old).
							accumulate("password", new1).
							accumulate("rePassword", new2).
							accumulate("userType", userType).
							toString();
					// Request code 0 ties this call to the case handled in onExecuteSuccess.
					doRequestBody(0,AppConfig.Method.RESET_PASSWORD,data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject ro) {
		// The base handling runs before code 0 sets the result and closes the activity.
		super.onExecuteSuccess(requestCode, ro);
		switch(requestCode){
		case 0:
			ToastUtil.showShort(this, "修改密码成功");
			this.setResult(Activity.RESULT_OK);
			this.finish();
			break;
		}
	}
	
}
