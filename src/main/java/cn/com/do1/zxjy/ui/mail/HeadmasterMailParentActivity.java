package cn.com.do1.zxjy.ui.mail;

import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

/**
 * The parent's headmaster mailbox: the mails the parent sent, the headmaster, the time and the
 * text a row; a row opens the sent mail (MailDetailsActivity with its "id" and state 1), and the
 * write button writes a new one. The list is loaded each time the screen comes to the front, so
 * a mail just written shows.
 */
public class HeadmasterMailParentActivity extends MailListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headmaster_mailbox_parent);
		new HeadBuilder(this).setTitle("校长信箱");
		initMailList("mailboxId", 1);
		ListenerHelper.bindOnCLickListener(this, R.id.btn_write);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (Constants.isLogin()) {
			HttpApi.searchSentMails(0, this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_write && Tools.hasLogin(this)) {
			skip(WriterMailToHeadmasterActivity.class, false);
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		showMails(result, R.layout.receiver_mail_list_item_parent, "headmasterName");
	}
}
