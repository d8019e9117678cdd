package cn.com.do1.zxjy.ui.mail;

import android.os.Bundle;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.HeadBuilder;

/**
 * The mails that parents sent to the logged-in headmaster: the sender, the time and the text a
 * row. A row opens the mail (MailDetailsActivity with its "id"), from where it can be answered.
 * The list is loaded each time the screen comes to the front.
 */
public class ReceiverMailActivity extends MailListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receiver_mail_listview);
		new HeadBuilder(this).setTitle("收件箱");
		initMailList("mailboxId", 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		HttpApi.searchReceivedMails(0, this);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		showMails(result, R.layout.receiver_mail_list_item, "userName");
	}
}
