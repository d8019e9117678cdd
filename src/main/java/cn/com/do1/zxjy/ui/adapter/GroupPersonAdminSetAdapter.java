/*
 * Binds each member row for choosing admins. A member whose user id equals ownerId gets the group
 * owner mark and neither check image; every other member shows the on image when selectUserIds
 * holds their id, and the off image when it does not.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.GroupMemberInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * A group's members to choose admins from: each row the member's name and whether they are
 * chosen (imageView_on) or not (imageView_off); the owner's own row is marked 群主 and has
 * neither.
 */
public class GroupPersonAdminSetAdapter extends CommonListAdapter {
	private final Context context;
	private final String ownerId;
	/**
	 * The screen's list of chosen ids; it is checked on each bind, so a change shows when the list
	 * is redrawn.
	 */
	private final List<String> selectUserIds;

	public GroupPersonAdminSetAdapter(Context context, List<GroupMemberInfo> listData, String ownerId,
			List<String> selectUserIds) {
		this.context = context;
		this.list = listData;
		this.ownerId = ownerId;
		this.selectUserIds = selectUserIds;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.group_person_set_admin_list_item, null);
		}
		GroupMemberInfo member = (GroupMemberInfo) list.get(position);
		// Calls equals on the member's id, so every member needs a non-null user id.
		boolean owner = member.getUserId().equals(ownerId);
		boolean chosen = selectUserIds.contains(member.getUserId());
		((TextView) ViewHolder.get(convertView, R.id.name)).setText(
				owner ? member.getPersonName() + "（群主）" : member.getPersonName());
		// The on and off images are never both shown; the owner shows neither.
		ViewHolder.get(convertView, R.id.imageView_on).setVisibility(!owner && chosen ? View.VISIBLE : View.GONE);
		ViewHolder.get(convertView, R.id.imageView_off).setVisibility(!owner && !chosen ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
