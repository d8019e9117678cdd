/*
 * Shows the user's friends and opens a one-to-one conversation with a tapped friend. Each resume
 * sends a LIST_ROSTER command over the IM session. The reply arrives in response, which replaces
 * the friends list and its adapter. The click listener reads that same list, so a tap can only
 * happen once a successful reply has filled it.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.FriendsAdapter;

import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends tab: the way to the friend requests, and the user's friends, loaded afresh each
 * time the tab shows; a friend tapped opens the conversation with them.
 */
public class MyFriendsActivity extends BaseActivity {
	private ListView listview;
	private List<Map<String, Object>> friends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_im_friends);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), IMChatActivity.class);
				// An empty chatId tells the chat screen that no server id is known yet; its first
				// reply supplies one.
				intent.putExtra("chatId", "");
				// Each roster map must hold userId and personName, since toString on a missing key
				// fails.
				intent.putExtra("targetId", friends.get(position).get("userId").toString());
				intent.putExtra("name", friends.get(position).get("personName").toString());
				// "0" marks a one-to-one conversation, as opposed to "1" for a group.
				intent.putExtra("isGroupChat", "0");
				startActivity(intent);
			}
		});
		ListenerHelper.bindOnCLickListener(this, R.id.new_friends);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sending on every resume refreshes the list after a friend request has been handled on
		// the screen opened by new_friends.
		send(ReceiviType.LIST_ROSTER, getCmdId(), BroadcastType.Friends, new HashMap<String, Object>());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.new_friends) {
			startActivity(new Intent(this, IMFriendsActivity.class));
		}
	}

	@Override
	public void response(int requestCode, ResultObject result) {
		// Only the roster reply is handled; replies to any other command type pass through
		// untouched.
		if (ReceiviType.LIST_ROSTER.equals(result.getCmdType())) {
			if (!result.isSuccess()) {
				ToastUtil.showShort(this, result.getDesc());
				return;
			}
			// Replacing the field, not editing it, keeps the adapter and the click listener on the
			// same list.
			friends = result.getListMap();
			listview.setAdapter(new FriendsAdapter(this, friends));
			// nullText shows only when the roster comes back empty.
			findViewById(R.id.nullText).setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}
}
