/*
 * Lets the user tick friends from the roster and submit them as a new group. The friends list, the
 * set of ticked ids and the adapter are shared by the click listener, the response handler and the
 * row binder. Subclasses change the title, the filter and the command sent through getTitleText,
 * isChoosable and submit. GroupPersonAddActivity uses these hooks to add members to an existing
 * group. Both the create reply and the add-member reply end the screen with RESULT_OK on success.
 */
package cn.com.do1.zxjy.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.adapter.CommonListAdapter;
import com.zy.cowa.utility.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Creates a group: its name and the friends ticked in the list join it with the user, who owns
 * it. Done, the screen returns RESULT_OK with the new group's "groupId" and "groupName".
 */
public class NewGroupActivity extends BaseActivity {
	/** The friends that may be ticked, each a map with userId and personName. */
	private final List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
	/**
	 * Ids of the ticked friends in the order they were ticked; a toggle keeps each id in the list
	 * at most once.
	 */
	private final ArrayList<String> selectUserIds = new ArrayList<String>();
	private FriendChoiceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_group_listview);
		new HeadBuilder(this).setTitle(getTitleText());
		// The adapter exists before the roster request is sent, so the reply can always notify it.
		adapter = new FriendChoiceAdapter();
		ListView listView = (ListView) findViewById(R.id.listView_new_group);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String userId = friends.get(position).get("userId").toString();
				// remove returns false when the id was absent, so a tap on an unticked friend adds
				// it and a second tap removes it again.
				if (!selectUserIds.remove(userId)) {
					selectUserIds.add(userId);
				}
				// Redrawing rebinds every row, so the tick images follow selectUserIds.
				adapter.notifyDataSetChanged();
			}
		});
		ListenerHelper.bindOnCLickListener(this, R.id.button1);
		// The roster is requested once; its reply fills friends in response.
		send(ReceiviType.LIST_ROSTER, getCmdId(), BroadcastType.Friends, new HashMap<String, Object>());
	}

	/**
	 * Subclasses return their own title here; it is read once in onCreate.
	 */
	protected String getTitleText() {
		return "创建群组";
	}

	/** Whether the friend may be ticked. */
	protected boolean isChoosable(String userId) {
		return true;
	}

	/** Sends the ticked friends' ids. */
	protected void submit(JSONArray userIds) {
		Map<String, Object> params = new HashMap<String, Object>();
		// The name is trimmed and may be empty; no check is made here before sending.
		params.put("groupName", ((EditText) findViewById(R.id.groupName)).getText().toString().trim());
		params.put("userIds", userIds);
		send(ReceiviType.CREATE_GROUP, getCmdId(), BroadcastType.Group, params);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.button1) {
			// The ids are sent in tick order. An empty selection is sent as an empty array.
			submit(new JSONArray(selectUserIds));
		}
	}

	@Override
	public void response(int requestCode, ResultObject result) {
		// A failed roster reply falls through both branches and leaves the list unchanged.
		if (ReceiviType.LIST_ROSTER.equals(result.getCmdType()) && result.isSuccess()) {
			friends.clear();
			for (Map<String, Object> friend : result.getListMap()) {
				// Friends rejected by isChoosable never enter the list, so they can be neither
				// shown nor ticked.
				if (isChoosable(friend.get("userId").toString())) {
					friends.add(friend);
				}
			}
			// Clearing and refilling the shared list in place, then notifying, is enough because
			// the adapter holds that same list.
			adapter.notifyDataSetChanged();
		} else if (ReceiviType.CREATE_GROUP.equals(result.getCmdType())
				|| ReceiviType.ADD_GROUP_MEMBER.equals(result.getCmdType())) {
			// The server's description is shown whether the reply succeeded or not.
			ToastUtil.showShort(this, result.getDesc());
			if (result.isSuccess()) {
				Intent data = new Intent();
				// Missing values default to "" in the result, so the caller always gets both
				// extras.
				data.putExtra("groupId", result.getValueFromMap("groupId", ""));
				data.putExtra("groupName", result.getValueFromMap("groupName", ""));
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	/** A friend's name and whether they are ticked (imageView_on) or not (imageView_off). */
	private class FriendChoiceAdapter extends CommonListAdapter {

		FriendChoiceAdapter() {
			// The adapter shares the activity's friends list instead of holding its own copy.
			this.list = friends;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.group_person_set_admin_list_item, null);
			}
			// Whether the row is ticked is worked out from selectUserIds on every bind, so a
			// recycled row never keeps an old tick.
			boolean chosen = selectUserIds.contains(friends.get(position).get("userId").toString());
			((TextView) convertView.findViewById(R.id.name)).setText(friends.get(position).get("personName").toString());
			convertView.findViewById(R.id.imageView_on).setVisibility(chosen ? View.VISIBLE : View.GONE);
			convertView.findViewById(R.id.imageView_off).setVisibility(chosen ? View.GONE : View.VISIBLE);
			return convertView;
		}
	}
}
