/*
 * Adapts a list of maps to grid cells that each show a DAY and a WEEK value, and marks the cell
 * whose DAY equals today's date as formatted by CourseSubjectUtil.format_m_d. getView fills each
 * cell through a GridHolder kept as the view's tag. It colours the matching cell blue and every
 * other cell black. It also stores the matching cell and its parent so callers can fetch them
 * through get_convertView and get_parent. It also records the measured width of the last view it
 * returned, which getMeasuredWidth reads back.
 */
package com.zy.cowa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy.cowa.R;
import com.zy.cowa.utility.CourseSubjectUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 课表2
 */
@SuppressLint("ResourceAsColor")
public class CourseTwoDayAdapter extends BaseAdapter {
	private Context context;// 运行上下文
	private List<Map> list;
	private LayoutInflater mInflater;

	// 对应map里面的KEY值
	public static String ItemKey_row1 = "DAY";
	public static String ItemKey_row2 = "WEEK";
	private FrameLayout mTabLiaotian;
	private int clickTemp = -1;
	/**
	 * Overwritten on every getView call with the width of the view just returned, so it reflects
	 * the last cell drawn rather than any particular position.
	 */
	private int measuredWidth;
	/**
	 * Last cell whose DAY matched today; it keeps its last value when no later cell matches.
	 */
	private View _convertView;
	private ViewGroup _parent;

	/**
	 * 
	 * @param c
	 *            运行上下文
	 * @param l
	 *            数据源
	 */
	public CourseTwoDayAdapter(Context c, List<Map> l) {
		context = c;
		list = l;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public class GridHolder {
		TextView coursetwoday_title;
		TextView coursetwoday_title2;
	}

	public int getMeasuredWidth() {
		return measuredWidth;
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
		// 用来加载每个的行
		GridHolder holder;
		// The holder travels as the view's tag, so recycled cells skip the findViewById lookups.
		if (convertView == null) {
			// 加载view(获取整个view)
			convertView = mInflater.inflate(R.layout.coursetwoday_grid_item,
					null);
			// 获取viewHolder中的对象
			holder = new GridHolder();
			holder.coursetwoday_title = (TextView) convertView
					.findViewById(R.id.coursetwoday_title);
			holder.coursetwoday_title2 = (TextView) convertView
					.findViewById(R.id.coursetwoday_title2);
			convertView.setTag(holder);
		} else {
			// 有就从缓存中取数据
			holder = (GridHolder) convertView.getTag();
		}
		// 获取每行的map
		Map entity = list.get(position);
		String tree_row1 = getItemKey_row1(entity);
		String tree_row2 = getItemKey_row2(entity);
		// 设置数据(给组件设置)
		if (tree_row1 != null) {
			holder.coursetwoday_title.setText(tree_row1);
		} else {
			holder.coursetwoday_title.setText("");
		}
		if (tree_row2 != null) {
			holder.coursetwoday_title2.setText(tree_row2);
		} else {
			holder.coursetwoday_title2.setText("");
		}
		// 现在的时间
		String currentTime = CourseSubjectUtil.format_m_d.format(new Date());

		// Today's date is compared with DAY by exact string equality, so the stored values must
		// use the same pattern as format_m_d. A null tree_row1, from an empty DAY value, never
		// matches.
		if (currentTime.equals(tree_row1)) {
			holder.coursetwoday_title.setTextColor(Color.parseColor("#007aff"));
			holder.coursetwoday_title2
					.setTextColor(Color.parseColor("#007aff"));
			set_convertView(convertView);
			set_parent(parent);
		} else {
			// Non-matching cells must be reset to black because a recycled view may still be blue
			// from the day it showed before.
			holder.coursetwoday_title.setTextColor(Color.parseColor("#000000"));
			holder.coursetwoday_title2
					.setTextColor(Color.parseColor("#000000"));
		}
		// Reads the width from this view's most recent layout pass, so a freshly inflated view
		// that has not been measured yet reports 0.
		measuredWidth = convertView.getMeasuredWidth();

		return convertView;
	}

	/**
	 * Returns the DAY value's toString, or null when it equals the empty string; getView then
	 * shows empty text.
	 */
	private String getItemKey_row1(Map entity) {
		return ("".equals(entity.get(ItemKey_row1)) == false ? entity.get(
				ItemKey_row1).toString() : null);
	}

	private String getItemKey_row2(Map entity) {
		return ("".equals(entity.get(ItemKey_row2)) == false ? entity.get(
				ItemKey_row2).toString() : null);
	}

	public View get_convertView() {
		return _convertView;
	}

	/**
	 * Set from getView with the cell for today; the same view object can later be recycled to show
	 * another position.
	 */
	public void set_convertView(View _convertView) {
		this._convertView = _convertView;
	}

	public ViewGroup get_parent() {
		return _parent;
	}

	public void set_parent(ViewGroup _parent) {
		this._parent = _parent;
	}
}
