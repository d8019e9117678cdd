/*
 * Lists key re-enrolment students, one ContinueRateModel per item_session_list row. The row shows
 * the student, class and three course counts. Tapping a row opens ContinueVipStudentActivity with
 * the student's details passed as string extras.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.ContinueVipStudentActivity;
import com.zy.cowa.entity.ContinueRateModel;
import com.zy2.cowa.R;

/**
 * 
 * @description 重点续读学生
 */
public class ContinueStudyVipAdapter extends CommonListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	
	public ContinueStudyVipAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_session_list, null);
			viewHolder.session_grade = (TextView) convertView.findViewById(R.id.session_grade);
			viewHolder.session_gradeType = (TextView) convertView.findViewById(R.id.session_gradeType);
			viewHolder.lessionCount = (TextView) convertView.findViewById(R.id.lessionCount);
			viewHolder.lessionTimeTotal = (TextView) convertView.findViewById(R.id.lessionTimeTotal);
			viewHolder.peopleSum = (TextView) convertView.findViewById(R.id.peopleSum);
			// The holder is stored only at inflation; later binds read it back from the tag.
			convertView.setTag(viewHolder);
		}
		
		// The cast requires every list entry to be a ContinueRateModel.
		ContinueRateModel entity = (ContinueRateModel) list.get(position);
		viewHolder.session_grade.setText(entity.getStudentName());//学生
		viewHolder.session_gradeType.setText(entity.getGradeName());//班级
		viewHolder.lessionCount.setText(entity.getMonthCourseCount());//当月课次
		viewHolder.lessionTimeTotal.setText(entity.getWeekEndCourseCount());//前1周课次总和
		viewHolder.peopleSum.setText(entity.getWeekNewCourseCount());//上周课次
		// A new listener on each bind ties the click to the entity now shown in a recycled row.
		convertView.setOnClickListener(new ItemClickListener(context, entity));
		return convertView;
	}
	
	private class ItemClickListener implements View.OnClickListener {
		
		private Context context = null;
		private ContinueRateModel entity = null;
		
		public ItemClickListener(Context context, ContinueRateModel entity) {
			this.context = context;
			this.entity = entity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ContinueVipStudentActivity.class);
			// The header name joins school, top course and grade with dashes.
			intent.putExtra("name", entity.getSchoolInfo() + "-" + entity.getTopCourseName() + "-" + entity.getGradeName());
			intent.putExtra("student", entity.getStudentName());//学生
			intent.putExtra("area", entity.getSchoolInfo());//校区
			intent.putExtra("teacher", entity.getClassTeacher());//班主任
			intent.putExtra("check", entity.getNotExamineStatus());//是否考核
			intent.putExtra("period", entity.getWeekStatusName());//学期
			intent.putExtra("phone", entity.getMobile());//电话
			context.startActivity(intent);
		}
		
	}
	
	private class ViewHolder {
		TextView session_grade;
		TextView session_gradeType;
		TextView lessionCount;
		TextView lessionTimeTotal;
		TextView peopleSum;
	}

}
