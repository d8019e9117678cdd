/*
 * Adapts a list of maps to numbered list rows, each showing the ROW1, ROW2 and ROW3 values plus
 * the row's 1-based index. refershData swaps in a new list and calls notifyDataSetChanged, after
 * which getCount, getItem and getView all read the new list. Each row is inflated from
 * coursetwoday_listview_item once, and its four text views are cached in a GridHolder stored as
 * the view's tag.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy.cowa.R;

import java.util.List;
import java.util.Map;

/**
 * 课程提醒 课表2
 */
public class CourseTwoDayListViewAdapter extends BaseAdapter {
	private List<Map> list = null;
	private Context context;
	private LayoutInflater mInflater;
	// 对应map里面的KEY值
	public static String ItemKey_row1 = "ROW1";
	public static String ItemKey_row2 = "ROW2";
	public static String ItemKey_row3 = "ROW3";

	private FrameLayout mTabLiaotian;
	private int clickTemp = -1;

	private class GridHolder {
		TextView coursetwoday_title_number;
		TextView coursetwoday_listview_item_1;
		TextView coursetwoday_listview_item_2;
		TextView coursetwoday_listview_item_3;

	}

	/**
	 * 构造函数
	 * 
	 * @param c
	 *            运行上下文
	 * @param l
	 *            数据源
	 */
	public CourseTwoDayListViewAdapter(Context c, List<Map> l) {
		context = c;
		list = l;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * 刷新数据
	 * 
	 * @param listmap新数据
	 */
	public void refershData(List<Map> listmap) {
		// Keeps the caller's list by reference rather than copying it, so later changes the caller
		// makes to listmap show up after the next notify.
		this.list = listmap;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	public void setSeclection(int position) {
		clickTemp = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		// A recycled row brings its GridHolder as its tag, so the four findViewById lookups happen
		// only when a row is first inflated.
		if (convertView != null) {
			holder = (GridHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.coursetwoday_listview_item,
					null);
			holder = new GridHolder();
			holder.coursetwoday_title_number = (TextView) convertView
					.findViewById(R.id.coursetwoday_title_number);
			holder.coursetwoday_listview_item_1 = (TextView) convertView
					.findViewById(R.id.coursetwoday_listview_item_1);
			holder.coursetwoday_listview_item_2 = (TextView) convertView
					.findViewById(R.id.coursetwoday_listview_item_2);
			holder.coursetwoday_listview_item_3 = (TextView) convertView
					.findViewById(R.id.coursetwoday_listview_item_3);
			convertView.setTag(holder);
		}
		Map entity = list.get(position);
		String tree_row1 = getItemKey_row1(entity);
		String tree_row2 = getItemKey_row2(entity);
		String tree_row3 = getItemKey_row3(entity);

		// A null value, returned for an empty string, is written as empty text so a recycled row
		// never shows the previous position's value.
		if (tree_row1 != null) {
			holder.coursetwoday_listview_item_1.setText(tree_row1);
		} else {
			holder.coursetwoday_listview_item_1.setText("");
		}
		if (tree_row2 != null) {
			holder.coursetwoday_listview_item_2.setText(tree_row2);
		} else {
			holder.coursetwoday_listview_item_2.setText("");
		}
		if (tree_row3 != null) {
			holder.coursetwoday_listview_item_3.setText(tree_row3);
		} else {
			holder.coursetwoday_listview_item_3.setText("");
		}
		// The number comes from position, not from the map: position 0 shows "1" and position 4
		// shows "5". The integer addition runs before the string concatenation because + is
		// evaluated left to right.
		holder.coursetwoday_title_number.setText(position + 1 + "");
		return convertView;
	}

	/**
	 * Returns the entry's toString, or null when the stored value equals the empty string; for
	 * example, {ROW1: 7} gives "7".
	 */
	private String getItemKey_row1(Map entity) {
		return ("".equals(entity.get(ItemKey_row1)) == false ? entity.get(
				ItemKey_row1).toString() : null);
	}

	private String getItemKey_row2(Map entity) {
		return ("".equals(entity.get(ItemKey_row2)) == false ? entity.get(
				ItemKey_row2).toString() : null);
	}

	private String getItemKey_row3(Map entity) {
		return ("".equals(entity.get(ItemKey_row3)) == false ? entity.get(
				ItemKey_row3).toString() : null);
	}

}
