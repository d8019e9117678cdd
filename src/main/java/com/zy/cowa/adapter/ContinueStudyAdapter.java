/*
 * Lists re-enrolment figures in item_session_list rows, in one of two modes fixed by isStudent. In
 * student mode, the list holds ContinueStudentModel entries. Each student row shows yes-or-dash
 * flags and opens StudentInfoActivity, and the arrow icon dials the student. In class mode, the
 * list holds ContinueStudyModel entries; each class row shows area, grade, course and rate, and
 * opens ContinueStudentActivity with summary text.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cowa.ContinueStudentActivity;
import com.zy.cowa.StudentInfoActivity;
import com.zy.cowa.entity.ContinueStudentModel;
import com.zy.cowa.entity.ContinueStudyModel;
import com.zy2.cowa.R;

/**
 * 
 * @description 续读统计
 */
public class ContinueStudyAdapter extends CommonListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private boolean isStudent = false;
	private String title = null;
	
	public ContinueStudyAdapter(Context context, boolean isStudent, String title) {
		this.context = context;
		this.isStudent = isStudent;
		this.title = title;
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
			viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
			// The setup is done once at inflation, because isStudent never changes for this
			// adapter.
			if(isStudent) {
				viewHolder.lessionTimeTotal.setVisibility(View.GONE);
				viewHolder.arrow.setImageResource(R.drawable.icon_zy_haircut_7);
			}
			// The people column is never used here, so it is hidden on every inflated row.
			convertView.findViewById(R.id.peopleSum).setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		}
		
		if(isStudent) {
			// The cast expects the list to hold ContinueStudentModel in student mode; mixing the
			// two model types fails here.
			ContinueStudentModel entity = (ContinueStudentModel) list.get(position);
			viewHolder.session_grade.setText(entity.getName());
			viewHolder.session_gradeType.setText(showText(entity.getOrderContinueStatus()));// 是否续约
			viewHolder.lessionCount.setText(showText(entity.getInterruptContinueStatus()));// 是否续读 
			// Listeners are built on each bind, so a recycled row acts on the entity now shown,
			// not on the one before.
			convertView.setOnClickListener(new StudentItemClickListener(context, entity));
			viewHolder.arrow.setOnClickListener(new PhoneItemClickListener(context, entity));
		} else {
			ContinueStudyModel entity = (ContinueStudyModel) list.get(position);
			viewHolder.session_grade.setText(entity.getSchoolAreaName());
			viewHolder.session_gradeType.setText(entity.getGradeName());
			viewHolder.lessionCount.setText(entity.getClassCourseName());
			// 续读率
			viewHolder.lessionTimeTotal.setText(entity.getContinueRate());
			convertView.setOnClickListener(new ItemClickListener(context, entity));
		}
		
		return convertView;
	}
	
	/**
	 * Any value other than null, "" or the literal "null" counts as yes. For example, "0" still
	 * shows "是", and null shows "--".
	 */
	private String showText(String text) {
		return (text==null||"".equals(text)||"null".equals(text))?"--":"是";
	}
	
	private class PhoneItemClickListener implements View.OnClickListener {
		
		private Context context = null;
		private ContinueStudentModel entity = null;
		
		public PhoneItemClickListener(Context context, ContinueStudentModel entity) {
			this.context = context;
			this.entity = entity;
		}
		
		@Override
		public void onClick(View v) {
			String phoneNo = entity.getMobile();
			// The call is placed only when a real number exists; ACTION_CALL dials at once and
			// needs the CALL_PHONE permission.
			if(phoneNo != null && !"null".equals(phoneNo) && !"".equals(phoneNo)) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo)); 
				context.startActivity(intent);
			}
		}
		
	}
	
	private class StudentItemClickListener implements View.OnClickListener {
		
		private Context context = null;
		private ContinueStudentModel entity = null;
		
		public StudentItemClickListener(Context context, ContinueStudentModel entity) {
			this.context = context;
			this.entity = entity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, StudentInfoActivity.class);
			// The extras pass the student's raw fields unchanged, including the status strings
			// before showText formats them.
			intent.putExtra("name", entity.getName());// 姓名
			intent.putExtra("phone", entity.getMobile());// 手机
			intent.putExtra("sex", entity.getSex());// 性别
			intent.putExtra("InterruptContinueStatus", entity.getInterruptContinueStatus());// 是否续读
			intent.putExtra("OrderContinueStatus", entity.getOrderContinueStatus());// 是否续约
			intent.putExtra("resourceSchoolName", entity.getSchoolName());// 校区
			context.startActivity(intent);
		}
		
	}
	
	private class ItemClickListener implements View.OnClickListener {
		
		private Context context = null;
		private ContinueStudyModel entity = null;
		
		public ItemClickListener(Context context, ContinueStudyModel entity) {
			this.context = context;
			this.entity = entity;
		}
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ContinueStudentActivity.class);
			intent.putExtra("classCourseNo", entity.getClassCourseNo());
			// The title joins area, course and grade with dashes, for example "A-Math-G3".
			intent.putExtra("title", entity.getSchoolAreaName() + "-" + entity.getClassCourseName() + "-" + entity.getGradeName());
			// The two summary lines put the raw strings into fixed templates; a null value prints
			// as "null".
			intent.putExtra("top", String.format("本期人数%s，续读率%s", entity.getStudentNum(), entity.getContinueRate()));
			intent.putExtra("two", String.format("其中：顺期续读%s人，跨期续读%s人", entity.getOrderContinueNum(), entity.getInterruptContinueNum()));
			
			context.startActivity(intent);
		}
		
	}
	
	private class ViewHolder {
		TextView session_grade;
		TextView session_gradeType;
		TextView lessionCount;
		TextView lessionTimeTotal;
		ImageView arrow;
	}

}
