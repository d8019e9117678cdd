package cn.com.do1.zxjy.ui.mail;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ValidUtil;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;

/**
 * Edits the reminder email address and whether reminders are on.
 */
public class MailSettingActivity extends BaseActivity {

	private HeadBuilder mHeadBuilder;

	private EditText mailAddressEdt;

	private CheckBox mailCheck;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headmaster_mailbox_setting);
		initView();

	}
	
	private void initView() {
		mailAddressEdt=(EditText)findViewById(R.id.mailAddressId);
		mailCheck=(CheckBox)findViewById(R.id.mailCheckId);
		// Checked by default. The server value replaces it only when the server returns a
		// non-empty address.
		mailCheck.setChecked(true);
		ListenerHelper.bindOnCLickListener(this,R.id.mailOkId);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("设置收信提醒");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Loading in onStart means server values overwrite unsaved edits whenever the screen comes
		// back to the front.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.mailOkId:
		 saveData();
			break;
		}
	}
	
	private void getData(){
		if(Constants.isLogin()){
			HttpApi.getNotifyEmail(0, this);
		}
	}

	private void saveData() {
		if (Constants.isLogin()) {
			String mail=mailAddressEdt.getText().toString().trim();
			boolean chek=mailCheck.isChecked();
			String status="0";
			// Checked maps to "1" and unchecked to "0".
			if(chek){
				status="1";
			}else{
				status="0";
			}
			// An empty address and an invalid one get different toasts. Only a valid address is
			// sent.
			if(!StringUtil.isEmpty(mail)){
				if(ValidUtil.isEmail(mail)){
					HttpApi.setupNotifyEmail(1, this,mail, status);
				}else{
					ToastUtil.showShort(this, "请输入正确的邮箱地址!");
				}
			}else{
				ToastUtil.showShort(this, "请输入邮箱地址！");
			}
			
		}
	}

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject ro) {
		switch (requestCode) {
		case 0:
			String m = MapUtil.getValueFromMap(ro.getDataMap(), "notify-email", "");
			// A missing state counts as "0", which is off.
			String status = MapUtil.getValueFromMap(ro.getDataMap(), "notify-state", "0");
			if (!StringUtil.isEmpty(m)) {
				mailAddressEdt.setText(m);
				if(status.equals("1")){
					mailCheck.setChecked(true);
				}else{
					mailCheck.setChecked(false);
				}
			}
			break;
		case 1:
			// The screen closes after a save and shows whatever desc the server returned.
			ToastUtil.showShort(this, ro.getDesc());
			finish();
			break;
		}
	}

}
