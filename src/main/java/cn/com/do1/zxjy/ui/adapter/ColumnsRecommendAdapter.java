/*
 * Fills one row per recommended column, showing the column's name.
 */
package cn.com.do1.zxjy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ColumnsRecommendInfo;

import com.zy.cowa.adapter.CommonListAdapter;

import java.util.List;

/**
 * The recommended article columns of the home page, a column's name a row.
 */
public class ColumnsRecommendAdapter extends CommonListAdapter {

	private Context context;

	public ColumnsRecommendAdapter(Context context, List<ColumnsRecommendInfo> listData) {
		this.context = context;
		this.list = listData;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Each new row is inflated once; recycled rows only get their name reset.
			convertView = View.inflate(context, R.layout.column_concern_list_item, null);
		}
		// ViewHolder.get finds the view in the row, so each bind does not search for it again.
		TextView name = ViewHolder.get(convertView, R.id.column_name);
		name.setText(((ColumnsRecommendInfo) list.get(position)).getColumnName());
		return convertView;
	}
}
