/*
 * Shows course-feedback rows from CourseFeedbackModel items, using only the first student in each
 * item's student list. Each bound row fills the title, weekday, time span, lesson hours and an
 * evaluated marker. It then adds one student sub-view made by makeView, which shows the feedback
 * status. A Bundle of course and student fields is built per row and passed to
 * CourseFeedbackDetailActivity when the row is tapped.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.CourseFeedbackDetailActivity;
import com.zy.cowa.entity.CourseFeedbackModel;
import com.zy.cowa.entity.StudentFeedbackModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Date;
import java.util.List;

public class CourseFeedbackAdapter extends CommonListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;

	public CourseFeedbackAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.activity_coursefeedback_item, null);
			holder = new ViewHolder();
			holder.judgeView = (ImageView) convertView.findViewById(R.id.judgeViewId);
			holder.tvCourseName = (TextView) convertView.findViewById(R.id.tvCourseName);
			holder.tvCourseType = (TextView) convertView.findViewById(R.id.tvCourseType);
			holder.tvWeek = (TextView) convertView.findViewById(R.id.tvWeek);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvLessonTime = (TextView) convertView.findViewById(R.id.tvLessonTime);
			holder.layoutStudent = (LinearLayout) convertView.findViewById(R.id.layoutStudent);
			convertView.setTag(holder);
		}
		
		// Recycled rows may still hold the previous item's student sub-view; clearing first stops
		// sub-views piling up, since exactly one is added below.
		holder.layoutStudent.removeAllViews();
		CourseFeedbackModel model = (CourseFeedbackModel) list.get(position);
		List<StudentFeedbackModel> listStudent = model.getListStudent();

		StudentFeedbackModel studentFeedbackModel = null;
		// Only the first student is used; any further students in the list are not shown.
		if (listStudent != null && listStudent.size() > 0){
			studentFeedbackModel = listStudent.get(0);
		}
		
		// With no students, the row's text is cleared, the icon hidden and the click listener removed.
		if (studentFeedbackModel != null) {
			String course = String.format("%s-%s", studentFeedbackModel.getStudentName(), model.getGradeName());
			holder.tvCourseName.setText(course);
			holder.tvCourseType.setText("一对一");		
			
			// Start and end arrive as strings of epoch milliseconds and are parsed with
			// StringUtil.toLong before building the Dates.
			Date start = new Date(StringUtil.toLong(model.getStartDate()));
			Date end = new Date(StringUtil.toLong(model.getEndDate()));
			String week = StringUtil.DateToWeek(start);
			// Gives the full start date and time followed by only the end time, e.g. a lesson from
			// 09:00 to 10:30 ends in "09:00-10:30". This assumes the lesson ends on the day it
			// starts.
			String date = String.format("%s-%s", StringUtil.DateToString(start, "yyyy/MM/dd HH:mm"),StringUtil.DateToString(end, "HH:mm"));
			holder.tvWeek.setText(week);
			holder.tvDate.setText(date);
			
			holder.tvLessonTime.setText(model.getLessonHour() + "课时");
			
			String evaluateStatus = studentFeedbackModel.getEvaluateStatus();
			// The evaluated icon shows only for the exact status "1"; blank, null or any other
			// value hides it.
			if(!StringUtil.isBlank(evaluateStatus) && "1".equals(evaluateStatus)){
				holder.judgeView.setVisibility(View.VISIBLE);
			}else{
				holder.judgeView.setVisibility(View.GONE);
			}
			
			// The bundle carries the same formatted strings shown in the row, so the detail screen
			// receives the header exactly as displayed.
			Bundle bundle = new  Bundle();
			bundle.putString("courseName", course);
			bundle.putString("week", week);
			bundle.putString("date", date);
			bundle.putString("lessonTime", model.getLessonHour() + "课时");
			bundle.putString("lessonHour", model.getLessonHour());
			bundle.putString("topCourseNo", model.getTopCourseNo());
			bundle.putString("topCourseName", model.getTopCourseName());
			bundle.putString("gradeNo", model.getGradeNo());
			bundle.putString("gradeName", model.getGradeName());
			bundle.putString("startDate", model.getStartDate());
			bundle.putString("endDate", model.getEndDate());
			bundle.putString("lessonHour", model.getLessonHour());
			bundle.putString("schoolInfo", model.getSchoolInfo());
			
			bundle.putString("studentName", studentFeedbackModel.getStudentName());
			bundle.putString("studentNo", studentFeedbackModel.getStudentNo());
			bundle.putString("lessonNo", studentFeedbackModel.getLessonNo());
			// isShow is true only when feedbackStatus is exactly "1".
			bundle.putBoolean("isShow", "1".equals(studentFeedbackModel.getFeedbackStatus()));
			
			// Returns a freshly inflated sub-view each call; the bundle argument is not used
			// inside makeView.
			holder.layoutStudent.addView(makeView(studentFeedbackModel,bundle));
			convertView.setOnClickListener(new ItemClickListener(bundle));
		} else {
			holder.tvCourseName.setText("");
			holder.tvCourseType.setText("");
			holder.tvWeek.setText("");
			holder.tvDate.setText("");
			holder.tvLessonTime.setText("");
			holder.judgeView.setVisibility(View.GONE);
			// Without this, a recycled view would keep opening the detail screen of whichever row
			// it showed before.
			convertView.setOnClickListener(null);
		}	

		return convertView;
	}

	/**
	 * Status "0" gives the "not filled, tap to fill" prompt in the top colour. Any other value,
	 * including null, gives the "filled, tap to view" text in gray. This differs from isShow,
	 * which needs exactly "1".
	 */
	private View makeView(StudentFeedbackModel model,Bundle bundle) {
		View view = inflater.inflate(R.layout.activity_corsefb_student,null);
		TextView tvStudentName = (TextView) view.findViewById(R.id.tvStudentName);
		TextView tvLessonTime = (TextView) view.findViewById(R.id.tvLessonTime);
		tvStudentName.setText(model.getStudentName());
		if ("0".equals(model.getFeedbackStatus())) {
			tvLessonTime.setText("未填写反馈信息，点击填写》");  // 没填写
			tvLessonTime.setTextColor(context.getResources().getColor(R.color.top));
		} else {
			tvLessonTime.setText("已填写反馈信息，点击查看》");
			tvLessonTime.setTextColor(context.getResources().getColor(R.color.gray));
		}

		return view;
	}

	private class ViewHolder {
		ImageView judgeView;
		TextView tvCourseName;
		TextView tvCourseType;
		TextView tvWeek;
		TextView tvDate;
		TextView tvLessonTime;
		LinearLayout layoutStudent;
	}

	/**
	 * Holds one row's bundle and opens the detail activity with it on click.
	 */
	private class ItemClickListener implements View.OnClickListener {
		private Bundle bundle = null;
		public ItemClickListener(Bundle bundle) {
			this.bundle = bundle;
		}

		@Override
		public void onClick(View arg0) {
			gotoIntent(CourseFeedbackDetailActivity.class, bundle);
			
			
		}
	}

	/**
	 * 跳转的公用方法
	 */
	private void gotoIntent(Class<?> cls, Bundle bundle) {
		// The bundle's entries become the Intent's extras, and the activity is started from the
		// adapter's context.
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
