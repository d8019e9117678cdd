package cn.com.do1.zxjy.ui.group;

import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.zxjy.R;

import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Adds friends to group groupId: the friends not among memberList (the ids of its members) are
 * offered, as the group-creation screen offers them. Done, the screen returns RESULT_OK.
 */
public class GroupPersonAddActivity extends NewGroupActivity {
	@Extra
	private String groupId;
	@Extra
	private ArrayList<String> memberList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.groupName).setVisibility(View.GONE);
	}

	@Override
	protected String getTitleText() {
		return "添加群成员";
	}

	@Override
	protected boolean isChoosable(String userId) {
		return !memberList.contains(userId);
	}

	@Override
	protected void submit(JSONArray userIds) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("groupId", groupId);
		params.put("userIds", userIds);
		send(ReceiviType.ADD_GROUP_MEMBER, getCmdId(), BroadcastType.Group, params);
	}
}
