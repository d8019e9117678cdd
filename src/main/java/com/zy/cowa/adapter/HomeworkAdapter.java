/*
 * Binds HomeworkModel entries from the inherited list to homework summary rows. For rows that can
 * be opened, a tap starts HomeworkClassDetailActivity with the lecture identifiers. bindView
 * formats the course and grade, the lecture counts, and the lecture's weekday and time span. It
 * then fills the rest of the row according to the model's type string. Type "0" shows student
 * completion counts and attaches an ItemClickListener holding a Bundle built for that row. Types
 * "1", "2" and "4" show a red notice, hide the unmarked count and remove the listener. The
 * listener calls gotoIntent, which starts the activity through the Context given to the
 * constructor.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.HomeworkClassDetailActivity;
import com.zy.cowa.R;
import com.zy.cowa.entity.HomeworkModel;
import com.zy.cowa.utility.StringUtil;

import java.util.Date;

public class HomeworkAdapter extends CommonListAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;

	public HomeworkAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Rows are recycled, so every field and the click listener are rewritten on each call. For a
	 * type other than 0, 1, 2 or 4 no branch runs, and the row keeps the status text, visibility
	 * and listener of whatever row it last showed.
	 */
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.activity_homework, null);
			holder = new ViewHolder();
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tvCourseName);
			holder.tvSchool = (TextView) convertView
					.findViewById(R.id.tvSchool);
			holder.tvLessonTotal = (TextView) convertView
					.findViewById(R.id.tvLessonTotal);
			holder.tvLesson = (TextView) convertView.findViewById(R.id.tvLesson);
			holder.tvWeek = (TextView) convertView.findViewById(R.id.tvWeek);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvFinished = (TextView) convertView
					.findViewById(R.id.tvFinished);
			holder.tvUnfinshedNum = (TextView) convertView
					.findViewById(R.id.tvUnfinshedNum);
			convertView.setTag(holder);
		}
		HomeworkModel model = (HomeworkModel) list.get(position);
		// The title is the course name and grade name joined by a hyphen; the same string becomes
		// the title passed to the detail screen.
		String course = String.format("%s-%s", model.getCourseName(),
				model.getGradeName());
		holder.tvCourseName.setText(course);
		holder.tvSchool.setText(model.getSchoolAreaName());
		// Html.fromHtml renders the font tags, so the total and remaining lecture counts appear in
		// red inside a sentence of the form "N lectures in total, M remaining".
		String strLessonTotalString = String.format(
				"共<font color=\"red\">%s</font>讲，剩余<font color=\"red\">%s</font>讲",
				model.getLectureCount(), model.getRemainLecture());
		holder.tvLessonTotal.setText(Html.fromHtml(strLessonTotalString));
		holder.tvLesson.setText(model.getCurrentLectureName() + "：");
		// Start and end times arrive as strings, are converted with StringUtil.toLong, and are
		// used as millisecond timestamps for Date.
		Date classStart = new Date(StringUtil.toLong(model
				.getLectureStartTime()));
		Date classEnd = new Date(StringUtil.toLong(model.getLectureEndTime()));
		String week = StringUtil.DateToWeek(classStart);
		// Only the hours and minutes of the end time are used, so the text reads as the full start
		// date and time, a hyphen, then the end time.
		String date = String.format("%s-%s",
				StringUtil.DateToString(classStart, "yyyy/MM/dd HH:mm"),
				StringUtil.DateToString(classEnd, "HH:mm"));
		holder.tvWeek.setText(week);
		holder.tvDate.setText(date);
		if ("0".equals(model.getType())) {// 正常
			String strFinishedStr = String
					.format("共有学生 %s 人，已完成<font color=\"red\"> %s </font>人",
							model.getStudentNum(), model.getHasFinishNum());
			holder.tvFinished.setText(Html.fromHtml(strFinishedStr));
			String strUnfinishdString = String.format(
					"<font color=\"red\">%s </font>人未批改>>",
					model.getNoCorrectNum());
			holder.tvUnfinshedNum.setText(Html.fromHtml(strUnfinishdString));
			// Visibility is set back to VISIBLE because a recycled view may have been hidden by
			// one of the other branches.
			holder.tvUnfinshedNum.setVisibility(View.VISIBLE);
			// A new Bundle on each bind ties the listener to this row's model rather than to the
			// reused view; its keys are the extras handed to HomeworkClassDetailActivity.
			Bundle arg = new Bundle();
			arg.putString("title", course);
			arg.putString("lectureName", model.getCurrentLectureName());
			arg.putString("classCourseNo", model.getClassCourseNo());
			arg.putString("lectureNo", model.getLectureNo());
			arg.putString("lectureId", model.getLectureId());
			arg.putString("lectureCourseId", model.getLectureCourseId());
			convertView.setOnClickListener(new ItemClickListener(arg));
		} else if ("1".equals(model.getType())) {// 未带辅导班课
			holder.tvFinished
					.setText(Html
							.fromHtml("<font color=\"red\">本期您未带辅导班课程</font>"));
			holder.tvUnfinshedNum.setVisibility(View.GONE);
			// Clearing the listener stops a recycled row from still opening the lecture of a type
			// "0" row it showed before.
			convertView.setOnClickListener(null);
		} else if ("2".equals(model.getType())) { // 未绑定讲义
			holder.tvFinished
					.setText(Html.fromHtml("<font color=\"red\">本课程未绑定讲义，不能布置相关作业</font>"));
			holder.tvUnfinshedNum.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		} else if ("4".equals(model.getType())) {// 未到上课时间
			holder.tvFinished
					.setText(Html.fromHtml("<font color=\"red\">未到上课时间</font>"));
			holder.tvUnfinshedNum.setVisibility(View.GONE);
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	// 监听类
	private class ItemClickListener implements View.OnClickListener {
		private Bundle bundle = null;

		public ItemClickListener(Bundle bundle) {
			this.bundle = bundle;
		}

		@Override
		public void onClick(View view) {
			gotoIntent(HomeworkClassDetailActivity.class, bundle);
		}
	}

	// 跳转
	private void gotoIntent(Class<?> cls, Bundle arg) {
		// Builds an explicit intent for cls, copies the row's extras into it, and starts it from
		// the constructor's Context.
		Intent intent = new Intent(context, cls);
		intent.putExtras(arg);
		context.startActivity(intent);
	}

	private class ViewHolder {
		TextView tvCourseName;
		TextView tvSchool;
		TextView tvLessonTotal;
		TextView tvLesson;
		TextView tvWeek;
		TextView tvDate;
		TextView tvFinished;
		TextView tvUnfinshedNum;
	}
}
