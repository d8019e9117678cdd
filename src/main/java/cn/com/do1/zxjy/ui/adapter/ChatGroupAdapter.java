/*
 * Fills each chat group row with the group's name and its member count followed by 人.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChatGroupInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Chat groups, a row each: the group's name and its number of members.
 */
public class ChatGroupAdapter extends CommonListAdapter {
	private final Context context;

	public ChatGroupAdapter(Context context, List<ChatGroupInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is inflated only for a new row; a recycled row has its texts reset below.
			convertView = View.inflate(context, R.layout.chat_group_list_item, null);
		}
		// The list holds ChatGroupInfo items, so this cast fails for any other type.
		ChatGroupInfo group = (ChatGroupInfo) list.get(position);
		((TextView) convertView.findViewById(R.id.groupName)).setText(group.getGroupName());
		((TextView) convertView.findViewById(R.id.groupNum)).setText(group.getPonCount() + "人");
		return convertView;
	}
}
