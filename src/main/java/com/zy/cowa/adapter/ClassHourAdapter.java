/*
 * Binds Session records from the inherited list to item_session_list rows, in one of two layouts
 * chosen by isFudao. One layout fills all five columns; the other fills three columns from course
 * fields and hides the other two.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.entity.Session;
import com.zy2.cowa.R;

/**
 * 
 * @description 课次汇总适配器
 */
public class ClassHourAdapter extends CommonListAdapter {

	private Context context = null;
	private boolean isFudao = true;
	private LayoutInflater mInflater = null;
	
	public ClassHourAdapter(Context context, boolean isFudao) {
		this.context = context;
		this.isFudao = isFudao;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public View bindView(int roomPosition, View convertView, ViewGroup parent) {
		// The holder caches the row's TextViews so a recycled row skips the findViewById lookups.
		ViewHolder viewHolder;
		Session entity = (Session) list.get(roomPosition);
		if(convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_session_list, null);
			viewHolder.session_grade = (TextView) convertView.findViewById(R.id.session_grade);
			viewHolder.session_gradeType = (TextView) convertView.findViewById(R.id.session_gradeType);
			viewHolder.lessionCount = (TextView) convertView.findViewById(R.id.lessionCount);
			
			viewHolder.lessionTimeTotal = (TextView) convertView.findViewById(R.id.lessionTimeTotal);
			viewHolder.peopleSum = (TextView) convertView.findViewById(R.id.peopleSum);
		}
		// isFudao is fixed at construction, so every row of one adapter uses the same column set.
		if(isFudao) {
			viewHolder.session_grade.setText(entity.getGrade());
			viewHolder.session_gradeType.setText(entity.getCategoryName());
			viewHolder.lessionCount.setText(entity.getLessionCount());
			
			viewHolder.lessionTimeTotal.setText(entity.getLessionTimeTotal());
			viewHolder.peopleSum.setText(entity.getPeopleSum());
		}
		else {
			viewHolder.session_grade.setText(entity.getGrade());
			// A course type that arrives as the literal text "null" is shown as an empty cell.
			viewHolder.session_gradeType.setText("null".equals(entity.getCourseType())?"":entity.getCourseType());
			viewHolder.lessionCount.setText(entity.getCourseTimeCount());
			
			viewHolder.lessionTimeTotal.setVisibility(View.GONE);
			viewHolder.peopleSum.setVisibility(View.GONE);
		}
		// The tag is set on every bind, which also covers newly inflated rows.
		convertView.setTag(viewHolder);
		return convertView;
	}
	
	class ViewHolder {
		TextView session_grade;
		TextView session_gradeType;
		TextView lessionCount;
		TextView lessionTimeTotal;
		TextView peopleSum;
	}

}
