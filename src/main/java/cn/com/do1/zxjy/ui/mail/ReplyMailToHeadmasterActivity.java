package cn.com.do1.zxjy.ui.mail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MailDetailsParentInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a reply to the mail passed as "data". State 2 replies to a headmaster through send1; any
 * other state replies through send.
 */
public class ReplyMailToHeadmasterActivity extends BaseActivity {
	
	private HeadBuilder mHeadBuilder;
	
	private TextView textView_name1;
	private MailDetailsParentInfo mail;
	private EditText editText;
	@Extra
	private int state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_mail_to_headmaster);
		
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("回复");
		
		ListenerHelper.bindOnCLickListener(this, R.id.btn_send);
		
		editText=(EditText) findViewById(R.id.content);
		
		textView_name1=(TextView) findViewById(R.id.textView_name1);
			
		// If the extra is absent, mail is null and the name label keeps its layout text.
		mail=(MailDetailsParentInfo) getIntent().getSerializableExtra("data");
			
		if(mail!=null){
			textView_name1.setText(mail.getUserName()+"(家长)");
			// For state 2, the parent name set just above is replaced by the headmaster name.
			if(state==2){
				textView_name1.setText(mail.getMasgerName());
			}
		}
	}	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.btn_send:
			
			String content=editText.getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				ToastUtil.showShort(ReplyMailToHeadmasterActivity.this, "您输入的内容为空");
			}else{
				if(state!=2){
					send(content);
				}else{
					send1(content);
				}
				
			}
			break;
		}
	}
	
	/**
	 * The recipient goes into a one-element "headmaster" array, and the current user is the
	 * sender.
	 */
	private void send1(String content) {
		try {
			JSONArray jsonList=new JSONArray();
			JSONObject jsonObj=new JSONObject();
			jsonObj.put("masterId", mail.getMasterId());
			jsonObj.put("masterName", mail.getMasgerName());
			jsonObj.put("campusName", mail.getCampusName());
			jsonObj.put("campusId", mail.getCampusId());
			jsonList.put(jsonObj);
			String requestBody = new JSONObject().accumulate("body", content)
					.accumulate("userId", user.getUserId())
					.accumulate("userName", user.getUserName())
					.accumulate("headmaster", jsonList)
					.toString();
			doRequestBody(0, AppConfig.Method.AJAX_ADD_BY_APP, requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * The roles are reversed from the original mail: its sender becomes "userId", and the current
	 * user is sent as "masterId".
	 */
	private void send(String content){
		try {
			String requestBody = new JSONObject().accumulate("body", content)
					.accumulate("mailboxId", mail.getMailboxId())
					.accumulate("masterName", mail.getHeadmasterName())
					.accumulate("userId", mail.getSendUser())
					.accumulate("masterId", user.getUserId())
					.toString();
			doRequestBody(0, AppConfig.Method.MAST_ADD_BY_APP, requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onExecuteSuccess(int requestCode, ResultObject resultObject) {
		switch (requestCode) {
		case 0:
			// Both endpoints answer with code 0, so either kind of reply ends here.
			ToastUtil.showShort(ReplyMailToHeadmasterActivity.this, "回复邮件成功");
			finish();
			break;
		}	
	}
	
}
