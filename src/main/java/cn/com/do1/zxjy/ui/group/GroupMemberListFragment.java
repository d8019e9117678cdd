/*
 * Shows one page after another of a group's members, each with its role, parsed from the reply's
 * pageData and maxPage. The base list fragment calls parseData and initBaseAdapter. When groupType
 * is not "1", a long press asks for confirmation. It then has the host GroupMemberActivity send
 * the removal as its request 0, after first recording the member's id there. groupType survives
 * re-creation through the saved state.
 */
package cn.com.do1.zxjy.ui.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.GroupMemberInfo;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.widget.SimpleDataParser;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * A group's members, page by page (data.pageData, maxPage pages), each with the role it holds.
 * Outside class groups (groupType "1") a long press offers to take the member out of the group:
 * the activity ({@link GroupMemberActivity}) sends it as its request 0 and reloads this list.
 */
public class GroupMemberListFragment extends BaseListFragment {
	private String groupType;

	/**
	 * The framework re-creates a fragment through its public no-argument constructor, which leaves
	 * groupType null until onCreate restores it.
	 */
	public GroupMemberListFragment() {
	}

	public GroupMemberListFragment(String groupType) {
		this.groupType = groupType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a null groupType is restored, so a value given through the other constructor is
		// never overwritten.
		if (groupType == null && savedInstanceState != null) {
			groupType = savedInstanceState.getString("groupType");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("groupType", groupType);
	}

	@Override
	protected BaseAdapter initBaseAdapter(List list) {
		return new MemberAdapter(list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// A null groupType also fails this test, so members of a group whose type is unknown can
		// be long-pressed too.
		if (!"1".equals(groupType)) {
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The list position counts one row before the data, so position 3 maps to
					// mListData item 2. Position 0 and any row past the data are ignored.
					if (position > 0 && position <= mListData.size()) {
						confirmDelete((GroupMemberInfo) mListData.get(position - 1));
					}
					// Returning true consumes the long press, even on an ignored row, so no item
					// click follows it.
					return true;
				}
			});
		}
		return view;
	}

	private void confirmDelete(final GroupMemberInfo member) {
		final PromptDialog prompt = new PromptDialog(getActivity());
		prompt.setMessage("确定将" + member.getPersonName() + "移出该群组？");
		prompt.setButton("移出", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The cast requires that this fragment is hosted only by GroupMemberActivity.
				GroupMemberActivity activity = (GroupMemberActivity) getActivity();
				// The target is stored before the request so the activity can tell which member
				// its reply concerns.
				activity.setDelTargetId(member.getUserId());
				HttpApi.deleteGroupMember(0, activity, activity.getIntent().getStringExtra("groupId"),
						member.getUserId());
			}
		});
		prompt.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		prompt.show();
	}

	@Override
	protected ResultObject parseData(int requestId, JSONObject bodyJson) {
		ResultObject ro = SimpleDataParser.parse(bodyJson.toString(), new ResultObject());
		if (ro.isSuccess()) {
			// On success the reply's data must hold pageData, since toString on a missing key
			// fails.
			ro.setListData(JsonUtil.jsonArray2Beans(ro.getDataMap().get("pageData").toString(), GroupMemberInfo.class));
			// maxPage defaults to "0" when absent; a non-numeric value makes parseInt throw
			// NumberFormatException.
			ro.setTotalPage(Integer.parseInt(ro.getValueFromMap("maxPage", "0")));
		}
		return ro;
	}

	/** A member's name and role: 群主 (memberType "1"), 管理员 ("2") or none. */
	private class MemberAdapter extends CommonListAdapter {

		MemberAdapter(List list) {
			this.list = list;
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.group_member_list_item, null);
			}
			GroupMemberInfo member = (GroupMemberInfo) list.get(position);
			((TextView) ViewHolder.get(convertView, R.id.name)).setText(member.getPersonName());
			// memberType "1" reads as 群主 and "2" as 管理员; any other value, null included, leaves
			// the role text empty.
			String role = "1".equals(member.getMemberType()) ? "群主" : "2".equals(member.getMemberType()) ? "管理员" : "";
			((TextView) ViewHolder.get(convertView, R.id.status)).setText(role);
			return convertView;
		}
	}
}
