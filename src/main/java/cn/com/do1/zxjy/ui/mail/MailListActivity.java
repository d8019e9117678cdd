package cn.com.do1.zxjy.ui.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Base of the mail list screens: the mails of a reply's data "list" in the screen's list_mail list
 * (with its empty view), the name, the time and the text a row; a row opens the mail in
 * MailDetailsActivity.
 */
public abstract class MailListActivity extends BaseActivity {

	private ListView mList;
	private List<Map<String, Object>> mails = new ArrayList<Map<String, Object>>();

	/**
	 * Sets up the list of the content view: a row opens its mail, with the mail's idKey value as
	 * the "id" extra and state as the "state" extra (0, MailDetailsActivity's default, for a
	 * received mail).
	 */
	protected void initMailList(final String idKey, final int state) {
		mList = (ListView) findViewById(R.id.list_mail);
		mList.setEmptyView(findViewById(R.id.empty));
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), MailDetailsActivity.class);
				intent.putExtra("id", String.valueOf(mails.get(position).get(idKey)));
				intent.putExtra("state", state);
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows the mails of the reply (the ones shown before when it has no list) in rowLayoutId rows,
	 * the name from the mail's nameKey.
	 */
	protected void showMails(ResultObject result, int rowLayoutId, String nameKey) {
		Object list = result.getDataMap().get("list");
		if (list instanceof JSONArray) {
			mails = JsonUtil.toList((JSONArray) list);
		}
		mList.setAdapter(new SimpleAdapter(this, mails, rowLayoutId,
				new String[] { nameKey, "sendTime", "body" },
				new int[] { R.id.mail_name, R.id.mail_time, R.id.mail_body }));
	}
}
