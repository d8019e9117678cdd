/*
 * Binds the lesson records of one course to list rows, each showing the weekday, the time range,
 * the lesson hours, whether feedback is done and whether a five-star rating exists. Course-level
 * details come from a separately held FeedbackCourseModel. For every row they are merged with that
 * row's FeedbackHistoryModel into a Bundle, which is sent to CourseFeedbackDetailActivity on tap.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.cowa.CourseFeedbackDetailActivity;
import com.zy.cowa.entity.FeedbackCourseModel;
import com.zy.cowa.entity.FeedbackHistoryModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Date;

public class HistoryFeedbackAdapter extends CommonListAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Stays null with the one-argument constructor. bindView dereferences it, so it must be set by
	 * the two-argument constructor or updateDataModel before any row is bound.
	 */
	private FeedbackCourseModel feedbackCourseModel = null;

	public HistoryFeedbackAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public HistoryFeedbackAdapter(Context context, FeedbackCourseModel feedbackCourseModel) {
		this.context = context;
		this.feedbackCourseModel = feedbackCourseModel;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the model and does not refresh. Rows pick up the new course data the next time
	 * they are bound.
	 */
	public void updateDataModel(FeedbackCourseModel feedbackCourseModel) {
		this.feedbackCourseModel = feedbackCourseModel;
	}

	private class ViewHolder {
		ImageView judgeView;
		TextView tvStatus;
		TextView tvWeek;
		TextView tvDate;
		TextView tvLessonTime;
	}

	@Override public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.activity_historyfeedback_item, null);

			holder = new ViewHolder();
			holder.judgeView = (ImageView) convertView.findViewById(R.id.judgeViewId);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			holder.tvWeek = (TextView) convertView.findViewById(R.id.tvWeek);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvLessonTime = (TextView) convertView.findViewById(R.id.tvLessonHour);
			convertView.setTag(holder);
		}

		FeedbackHistoryModel model = (FeedbackHistoryModel) list.get(position);

		// Start and end are epoch-millisecond strings. The date line puts start month, day and
		// time before the end time; for example, a lesson from 03/05 14:00 to 16:00 shows "03/05
		// 14:00-16:00".
		Date start = new Date(StringUtil.toLong(model.getStartDate()));
		Date end = new Date(StringUtil.toLong(model.getEndDate()));
		String week = StringUtil.DateToWeek(start);
		String date = String.format("%s-%s", StringUtil.DateToString(start, "MM/dd HH:mm"),
				StringUtil.DateToString(end, "HH:mm"));

		holder.tvWeek.setText(week);
		holder.tvDate.setText(date);
		holder.tvLessonTime.setText(model.getLessonHour() + "课时");
		// 反馈状态(0否 1是)
		if("1".equals(model.getFeedbackStatus())) {
			holder.tvStatus.setText("已完成");
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.button_green));
		} else {
			holder.tvStatus.setText("未完成");
			holder.tvStatus.setTextColor(Color.RED);
		}

		// 评价状态（0否，1是） 图标5星级
		String evaluateStatus = model.getEvaluateStatus();
		if(!StringUtil.isBlank(evaluateStatus) && "1".equals(evaluateStatus)) {// 显示五星级评价图标
			holder.judgeView.setVisibility(View.VISIBLE);
		} else {
			holder.judgeView.setVisibility(View.GONE);
		}

		// The bundle is rebuilt on every bind and captured by the new listener, so a recycled row
		// always opens the lesson it currently shows.
		Bundle bundle = new Bundle();
		// Shows the course name with the grade name in full-width parentheses.
		bundle.putString("courseName", String.format("%s（%s）", feedbackCourseModel.getTopCourseName(),
				feedbackCourseModel.getGradeName()));
		bundle.putString("week", week);
		bundle.putString("date", date);
		bundle.putString("lessonTime", model.getLessonHour() + "课时");
		bundle.putString("lessonHour", model.getLessonHour());
		bundle.putString("topCourseNo", feedbackCourseModel.getTopCourseNo());
		bundle.putString("topCourseName", feedbackCourseModel.getTopCourseName());
		bundle.putString("gradeNo", feedbackCourseModel.getGradeNo());
		bundle.putString("gradeName", feedbackCourseModel.getGradeName());
		bundle.putString("startDate", model.getStartDate());
		bundle.putString("endDate", model.getEndDate());
		bundle.putString("schoolInfo", feedbackCourseModel.getSchoolInfo());
		bundle.putString("studentName", feedbackCourseModel.getStudentName());
		bundle.putString("studentNo", feedbackCourseModel.getVipStudentNo());
		bundle.putString("lessonNo", model.getLessonNo());
		// Tells the detail screen whether feedback was already submitted, using the same "1" test
		// as the status text.
		bundle.putBoolean("isShow", "1".equals(model.getFeedbackStatus()));

		convertView.setOnClickListener(new ItemClickListener(bundle));

		return convertView;
	}

	private class ItemClickListener implements View.OnClickListener {
		private Bundle bundle = null;

		public ItemClickListener(Bundle bundle) {
			this.bundle = bundle;
		}

		@Override public void onClick(View v) {
			gotoIntent(CourseFeedbackDetailActivity.class, bundle);
		}
	}

	private void gotoIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

}
