/*
 * Searches the IM server for users by name and lists them. A tap on the search icon sends the
 * trimmed text and the organisation id as a search command. The reply comes back through response,
 * which keeps the rows and rebuilds the list from them. A tap on a row opens that user's profile
 * screen by intent action.
 */
package com.do1.minaim.activity.contact.addfriends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.ui.adapter.FriendsAdapter;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.apptool.ActivityNames;
import com.do1.minaim.apptool.Constants;
import com.do1.minaim.parent.BaseActivity;
import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.parent.util.ListenerHelper;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM library's friend search: users found by name; a user tapped opens their profile.
 */
public class FriendSearchActivity extends BaseActivity {
	/**
	 * Holds the rows of the latest search reply; it is null until the first reply arrives. Item
	 * clicks index it by the clicked position, which matches because the adapter is built from
	 * this same list.
	 */
	private List<Map<String, Object>> resultList;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends);
		new HeadBuilder(this).setTitle("添加好友");
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityNames.FriendsDetailActivity);
				// The row's "userId" field is passed as the lowercase "userid" extra that the
				// profile screen reads.
				intent.putExtra("userid", resultList.get(position).get("userId").toString());
				startActivity(intent);
			}
		});
		// Routes taps on the search icon to this activity's onClick.
		ListenerHelper.bindOnCLickListener(this, this, R.id.imageView);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageView) {
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("personName", ((EditText) findViewById(R.id.edit_search)).getText().toString().trim());
			dataMap.put("orgId", Constants.orgId);
			send(ReceiviType.SEARCH_USER_BY_NAME, getCmdId(), BroadcastType.FriendSearch, dataMap);
		}
	}

	@Override
	public void response(int requestCode, ResultObject result) {
		// response may also receive replies to other commands, so only search replies replace the
		// list.
		if (ReceiviType.SEARCH_USER_BY_NAME.equals(result.getCmdType())) {
			resultList = result.getListMap();
			listview.setAdapter(new FriendsAdapter(this, resultList));
			// An empty reply still replaces the adapter, which clears the previous results before
			// the toast appears.
			if (resultList.isEmpty()) {
				ToastUtil.showShort(this, "没有找到符合搜索条件的好友");
			}
		}
	}
}
