package cn.com.do1.zxjy.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

/**
 * Mailbox home screen. It shows the unread-count badge and opens the received mail, sent mail and
 * notification settings screens.
 */
public class HeadmasterMailActivity extends BaseActivity {

	private HeadBuilder mHeadBuilder;
	
	private TextView number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headmaster_mailbox);

		initView();
		
		mHeadBuilder = new HeadBuilder(this); 
		mHeadBuilder.setTitle("校长信箱");
	}
	
	/**
	 * The count is reloaded in onStart, not onCreate, so the badge refreshes each time the screen
	 * comes back to the front, for example after reading mail.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initData();
	}

	private void initView() {
		number =(TextView) findViewById(R.id.number);
		ListenerHelper.bindOnCLickListener(this,R.id.btn2,R.id.btn3,
				R.id.mailSettingId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn2:
			if(Tools.hasLogin(this)){
				skip(ReceiverMailActivity.class, false);
			}
			
			break;
		case R.id.btn3:
			if(Tools.hasLogin(HeadmasterMailActivity.this)){
				Intent intent =new Intent(HeadmasterMailActivity.this, ParentsHadSendMailActivity.class);
				// The sent-mail list reads the "state" extra, and this screen always passes 10.
				intent.putExtra("state", 10);
				startActivity(intent);
			}
			break;
		// Unlike the other two buttons, settings opens without a login check.
		case R.id.mailSettingId:
			Intent intent =new Intent(this, MailSettingActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	private void initData(){
		if(Constants.isLogin()){
			HttpApi.searchTeacherUnReads(0, this);
		}
		
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0:
			// A missing "unread" value counts as 0, which hides the badge instead of showing "0".
			int num = MapUtil.getValueFromMap(ro.getDataMap(), "unread", 0);
			if (num == 0) {
				number.setVisibility(View.GONE);
			} else {
				number.setVisibility(View.VISIBLE);
				number.setText(num + "");
			}
			break;
		}
	}
	
	
}
