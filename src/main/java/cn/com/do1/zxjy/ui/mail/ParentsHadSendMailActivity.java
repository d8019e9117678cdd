package cn.com.do1.zxjy.ui.mail;

import android.os.Bundle;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

/**
 * The mails that the logged-in headmaster sent (opened with the extra "state" 10): the parent
 * written to, the time and the text a row. A row opens the sent mail (MailDetailsActivity with its
 * "id" and state 2).
 */
public class ParentsHadSendMailActivity extends MailListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_mail_listview);
		new HeadBuilder(this).setTitle("已发送");
		initMailList("mastermessageId", 2);
	}

	@Override
	protected void onStart() {
		super.onStart();
		HttpApi.searchSentMails(0, this);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		showMails(result, R.layout.had_send_mail_list_item, "userName");
	}
}
