package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.MemberListInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The members on a group's page, a cell each with the member's name; a null member is the cell
 * of the add button (btn_plus).
 */
public class GroupInformationAdapter extends CommonListAdapter {
	private final Context context;

	public GroupInformationAdapter(Context context, List<MemberListInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.group_information_gridview_item, null);
		}
		MemberListInfo member = (MemberListInfo) list.get(position);
		TextView name = ViewHolder.get(convertView, R.id.name);
		name.setVisibility(member == null ? View.GONE : View.VISIBLE);
		name.setText(member == null ? "" : member.getPersonName());
		ViewHolder.get(convertView, R.id.btn_plus).setVisibility(member == null ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
