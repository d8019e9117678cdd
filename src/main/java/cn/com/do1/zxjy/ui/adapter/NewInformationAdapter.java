/*
 * Shows each InformationInfo as one row with its title and its column name. A recycled row is
 * reused, and both texts are rewritten on every bind so a reused row never keeps an earlier
 * article's values.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.InformationInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * Articles, a title and its column a row.
 */
public class NewInformationAdapter extends CommonListAdapter {

	private Context context;

	public NewInformationAdapter(Context context, List<InformationInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.new_information_item, null);
		}
		// Each row is looked up afresh by position; nothing about the article is stored on the
		// view.
		InformationInfo info = (InformationInfo) list.get(position);
		TextView title = ViewHolder.get(convertView, R.id.information_title);
		TextView column = ViewHolder.get(convertView, R.id.information_column);
		title.setText(info.getTitle());
		column.setText(info.getColumnName());
		return convertView;
	}
}
