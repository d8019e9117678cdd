/*
 * Adapts a list of maps to a three-column list. Each row is inflated once from
 * course_3_class_listview_item, and its three text views are kept in a ViewHolder stored as the
 * row's tag. Each call to getView reads the row_1, row_2 and row_3 values of the map at that
 * position into those views. The list is shared by reference with the caller. insertData either
 * appends to it or swaps in a new list, and both, like refreshData, call notifyDataSetChanged so
 * the list view redraws.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.cowa.R;

import java.util.List;
import java.util.Map;

/**
 * 课程提醒 课表3
 */
public class CourseThreeClassAdapter extends BaseAdapter {
	TextView courseclass_item_1;
	TextView courseclass_item_2;
	TextView courseclass_item_3;
	private List<Map> list;
	private LayoutInflater mInflater;
	private Activity activity;
	// 对应map里面的KEY值
	public static String ItemKey_row1 = "row_1";
	public static String ItemKey_row2 = "row_2";
	public static String ItemKey_row3 = "row_3";

	public CourseThreeClassAdapter(Activity a, List<Map> l) {
		this.activity = a;
		this.list = l;
		mInflater = (LayoutInflater) a
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Map> getData() {
		return list;
	}

	/**
	 * Appends at index list.size(), the end of the same list object passed to the constructor, so
	 * the caller's list grows as well.
	 */
	public void insertData(Map entry) {
		list.add(list.size(), entry);
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the reference instead of copying the entries, so later single-entry appends go into
	 * entrylist itself.
	 */
	public void insertData(List<Map> entrylist) {
		this.list = entrylist;
		this.notifyDataSetChanged();
	}

	public void refreshData() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once for each inflated view.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.course_3_class_listview_item, null);
			viewHolder.courseclass_item_1 = (TextView) convertView
					.findViewById(R.id.courseclass_item_1);
			viewHolder.courseclass_item_2 = (TextView) convertView
					.findViewById(R.id.courseclass_item_2);
			viewHolder.courseclass_item_3 = (TextView) convertView
					.findViewById(R.id.courseclass_item_3);
			convertView.setTag(viewHolder);
		}
		Map entity = list.get(position);
		String tree_row1 = getItemKey_row1(entity);
		String tree_row2 = getItemKey_row2(entity);
		String tree_row3 = getItemKey_row3(entity);

		// A null value, which the getters return when the stored value is an empty string, is
		// shown as a single space so a reused row never keeps the text of the position it showed
		// before.
		if (tree_row1 != null) {
			viewHolder.courseclass_item_1.setText(tree_row1);
		} else {
			viewHolder.courseclass_item_1.setText(" ");

		}
		if (tree_row2 != null) {
			viewHolder.courseclass_item_2.setText(tree_row2);
		} else {
			viewHolder.courseclass_item_2.setText(" ");

		}
		if (tree_row3 != null) {
			viewHolder.courseclass_item_3.setText(tree_row3);
		} else {
			viewHolder.courseclass_item_3.setText(" ");

		}
		return convertView;
	}

	public class ViewHolder {
		TextView courseclass_item_1;
		TextView courseclass_item_2;
		TextView courseclass_item_3;

	}

	/**
	 * Returns the entry's toString, or null when the stored value equals the empty string; for
	 * example, {row_1: ""} yields null and {row_1: 3} yields "3".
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
