/*
 * Shows each ChildList as one row with the child's name and campus name. A recycled row is reused
 * and both texts are set on every bind, so no value from an earlier child stays on screen.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChildList;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The children linked to the user's account, a name and a campus a row.
 */
public class MyDataAdapter extends CommonListAdapter {

	private Context context;

	public MyDataAdapter(Context context, List<ChildList> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		// Inflating only when there is no recycled view keeps one layout per row view.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_personal_data_item, null);
		}
		// The position indexes the inherited list directly, so the list must not change size
		// between the count the list view was given and this bind.
		ChildList child = (ChildList) list.get(position);
		TextView name = ViewHolder.get(convertView, R.id.textView_child);
		TextView campus = ViewHolder.get(convertView, R.id.textView_campus);
		name.setText(child.getChildName());
		campus.setText(child.getCampusName());
		return convertView;
	}
}
