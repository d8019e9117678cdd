/*
 * Lists the groups the user is in and opens a tapped group's conversation. Each resume posts a
 * SEARCH_GROUPS request, and its success handler rebuilds the adapter and the click listener from
 * the "myGroup" array. The tab activity passes results through onTabActivityResult. When group
 * creation (request code 11) returns RESULT_OK, that new group's conversation opens through the
 * same openChat path.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChatGroupInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.adapter.ChatGroupAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The groups tab: the groups the user is in, loaded afresh each time the tab shows; a group tapped
 * opens its conversation, and so does a group just created from the tab's menu.
 */
public class MyGroupsActivity extends BaseActivity implements OnTabActivityResultListener {
	/** The tab activity's request code of the group-creation screen. */
	private static final int _NEW_GROUP = 11;
	/**
	 * The list view is the only state kept here; the group list lives in the click listener's
	 * closure.
	 */
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_group_list);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// The body sends the user's id, an empty keyword and Constants.userType. A
			// JSONException is only printed, so no request goes out and the list keeps its
			// previous contents.
			String body = new JSONObject().put("userId", getUserId_2()).put("keyword", "").put("userType", Constants.userType).toString();
			doRequestBody(0, AppConfig.Method.SEARCH_GROUPS, body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		// The reply's data must contain "myGroup", since toString on a missing key fails.
		final List<ChatGroupInfo> groups = JsonUtil.jsonArray2Beans(ro.getDataMap().get("myGroup").toString(), ChatGroupInfo.class);
		listview.setAdapter(new ChatGroupAdapter(this, groups));
		// The listener is set anew on each load so it closes over the same groups list the adapter
		// shows.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openChat(groups.get(position).getGroupId(), groups.get(position).getGroupName());
			}
		});
		findViewById(R.id.nullText).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		// The result of the creation screen carries the extras "groupId" and "groupName", which
		// are set by NewGroupActivity.
		if (requestCode == _NEW_GROUP && resultCode == RESULT_OK) {
			openChat(data.getStringExtra("groupId"), data.getStringExtra("groupName"));
		}
	}

	private void openChat(String groupId, String groupName) {
		Intent intent = new Intent(this, IMChatActivity.class);
		// For a group, the chatId passed is the group id itself, unlike a friend's conversation,
		// which starts with an empty chatId.
		intent.putExtra("chatId", groupId);
		intent.putExtra("targetId", groupId);
		intent.putExtra("name", groupName);
		intent.putExtra("isGroupChat", "1");
		startActivity(intent);
	}
}
