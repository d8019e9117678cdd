package cn.com.do1.zxjy.ui.mail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MailDetailsParentInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one mail. The "state" extra picks both the endpoint and the labels. Values 1 and 2 view a
 * sent mail, with a recipient label and no reply button. Any other value, including a missing
 * extra (0), views a received mail with a sender label and the reply button.
 */
public class MailDetailsActivity extends BaseActivity {

	@Extra
	private String id_2;
	private HeadBuilder mHeadBuilder;
	private Button resend;
	private int send;
	private TextView parents;
	private MailDetailsParentInfo mail;
	private int state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mail_detail_had_send);
		initView();
	}

	private void initView() {
		resend = (Button) findViewById(R.id.button_send);
		parents = (TextView) findViewById(R.id.textView2);
		ListenerHelper.bindOnCLickListener(this,R.id.button_send,R.id.imageView1);
		// State is read first because the request choice and the later labels both depend on it.
		state=getIntent().getIntExtra("state", 0);
		if (state==1) {
			resend.setVisibility(View.GONE);
			doRequest1();
		}else if(state==2){
			resend.setVisibility(View.GONE);
			doRequest2();
		}else{
			doRequest();
		}
		
				
	}

	private void doRequest1() {
		try {
			id_2=getIntent().getStringExtra("id");
			String requestBody = new JSONObject().accumulate("mailboxId", id_2).toString();
			doRequestBody(0, AppConfig.Method.ajaxViewSendEmail, requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Only state 2 sends the id under "mastermessageId"; the other two requests use "mailboxId".
	 */
	private void doRequest2() {
		try {
			id_2=getIntent().getStringExtra("id");
			String requestBody = new JSONObject().accumulate("mastermessageId", id_2).toString();
			doRequestBody(0, AppConfig.Method.ajaxViewSendMailTeacher, requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	private void doRequest() {
		try {
			id_2=getIntent().getStringExtra("id");
			String requestBody = new JSONObject().accumulate("mailboxId", id_2).toString();
			doRequestBody(0, AppConfig.Method.AJAX_SEARCH_BY_ID, requestBody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * All three requests use code 0, so they share this parser. A JSON error is only printed, and
	 * the result then carries no data object.
	 */
	@Override
	public ResultObject parseData(int requestCode, String response) {
		ResultObject ro = new ResultObject();
		switch (requestCode) {
		case 0:
			try {
				JSONObject json = new JSONObject(response);
				ro.setSuccess(Tools.isSuccess(json));
				ro.setDesc(json.getString("desc"));
				if (ro.isSuccess()) {
					// The mail detail sits at data.pageData in the response.
					JSONObject resultsJSONObject = json.getJSONObject("data").getJSONObject("pageData");
					MailDetailsParentInfo mailDetailsInfo = JsonUtil.json2Bean(resultsJSONObject,
							MailDetailsParentInfo.class);
					ro.setDataObj(mailDetailsInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			ro = super.parseData(requestCode, response);
			break;
		}
		return ro;
	}

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject resultObject) {
		super.onExecuteSuccess(requestCode, resultObject);
		switch (requestCode) {
		case 0:
			// With no data object, for example after a parse error, the views are left unchanged.
			if (null != resultObject.getDataObj()) {
				mail = (MailDetailsParentInfo) resultObject.getDataObj();
				ViewUtil.setText(this, R.id.textView_name, mail.getUserName());
				ViewUtil.setText(this, R.id.textView_time, mail.getSendTime());
				ViewUtil.setText(this, R.id.textView_content, mail.getBody()/* 邮件内容 */);
				ViewUtil.setText(this, R.id.textView_compus_name, mail.getCampusName());
				if(state==1){
					ViewUtil.setText(this, R.id.textView1, "收信人:");
				}else if(state==2){
					ViewUtil.setText(this, R.id.textView1, "收信人:");
				}else{
					ViewUtil.setText(this, R.id.textView1, "发信人:");
				}
				// The role tag next to the name follows the current user's type. Type 1 shows
				// "parent" and any other type shows "headmaster".
				if (Constants.userType == 1) {

					parents.setText("（家长）");
				} else {
					parents.setText("（校长）");
				}
				
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if (id == R.id.button_send) {
			// Users with status "2" get a blacklist toast and cannot reply.
			if("2".equals(user.getStatus())){
				ToastUtil.showLong(MailDetailsActivity.this, "亲，您是黑名单用户，不能进行此操作");
			}else{
				// Until the detail loads, mail is null and tapping reply does nothing.
				if(mail!=null){
					Intent i =new Intent(MailDetailsActivity.this, ReplyMailToHeadmasterActivity.class);
					i.putExtra("data", mail);
					// A headmaster answers the parent (the reply's default); a parent writes back to the headmaster (its state 2).
					i.putExtra("state", Constants.userType == 1 ? state : 2);
					startActivity(i);
					// This screen is closed, so going back from the reply skips this detail.
					finish();
				}
			}
			
			
		}else if(view.getId()==R.id.imageView1){
			finish();
		}
	}

}
