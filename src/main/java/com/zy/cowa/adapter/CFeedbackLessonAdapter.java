/*
 * Lists a class's lectures, each row showing the lecture name, a marker when evaluateState is "1",
 * the start date with its weekday, and the start-to-end time. Tapping a row opens WebViewActivity
 * on a score-entry page whose URL is built from Config.MANUAL_SCORE_FORMAT with the class and
 * lecture numbers. The page title and a back-navigation warning are passed along as extras.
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

import com.zy.cowa.WebViewActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.entity.LectureScoreEntryModel;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Date;

public class CFeedbackLessonAdapter extends CommonListAdapter{
	private Context context = null;
	private LayoutInflater inflater = null;
	/**
	 * Given once in the constructor and put into every row's bundle, since the models' class
	 * number is not used.
	 */
	private String classNo = "";
	
	public CFeedbackLessonAdapter(Context context, String classNo){
		this.context = context;
		this.classNo = classNo;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.item_coufeedback_lesson, null);
			
			holder = new ViewHolder();
			holder.judgeView = (ImageView)convertView.findViewById(R.id.judgeViewId);
			holder.tv_lesson = (TextView)convertView.findViewById(R.id.tv_lesson);
			holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.layout_item = (LinearLayout)convertView.findViewById(R.id.layout_item);
		
			convertView.setTag(holder);
		}
		
		LectureScoreEntryModel model = (LectureScoreEntryModel)list.get(position);
		holder.tv_lesson.setText(model.getLectureName());
		String evaluateState = model.getEvaluateState();
		// Only the exact value "1" shows the marker; null, blank or other values use GONE, so the
		// image takes no space.
		if(!StringUtil.isBlank(evaluateState) && "1".equals(evaluateState)){
			holder.judgeView.setVisibility(View.VISIBLE);
		}else{
			holder.judgeView.setVisibility(View.GONE);
		}
		// Date(long) takes milliseconds since the epoch, so the model's start and end strings must
		// hold that unit for the labels to be right.
		Date start = new Date(StringUtil.toLong(model.getStartDate()));
		Date end = new Date(StringUtil.toLong(model.getEndDate()));
		String week = StringUtil.DateToWeek(start);
		// For example, a start at 09:00 and an end at 10:30 give "09:00-10:30".
		String date = String.format("%s-%s",
				StringUtil.DateToString(start, "HH:mm"), 
				StringUtil.DateToString(end, "HH:mm"));
		
		// The pattern gives a zero-padded month and day with Chinese month/day marks, followed by
		// the weekday text.
		holder.tv_date.setText(StringUtil.DateToString(start, "MM月dd日") + week);
		holder.tv_time.setText(date);
		
		// The bundle carries six values, but the click handler reads only classNo and lectureNo
		// from it.
		Bundle bundle = new Bundle();
		bundle.putString("grade", model.getGradeName());
		bundle.putString("classNo", classNo);
		bundle.putString("className", model.getClassName());
		bundle.putString("lectureNo", model.getLectureNo());
		bundle.putString("lectureName", model.getLectureName());
		bundle.putString("courseDate", model.getStartDate());
		// The click listener is replaced on every bind, so a recycled row opens the lecture it now
		// shows.
		convertView.setOnClickListener(new ItemClickListener(bundle));

		return convertView;
	}
	
	private class ViewHolder{
		LinearLayout layout_item; //入口
		TextView tv_lesson; //课程
		TextView tv_date; //日期
		ImageView judgeView;
		TextView tv_time; //时间
	}
	
	//Intent跳转
	private void gotoIntent(Class<?> cls, Bundle bundle){
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	private class ItemClickListener implements View.OnClickListener{
		private Bundle bundle = null;
		
		public ItemClickListener(Bundle bundle){
			this.bundle = bundle;
		}

		@Override
		public void onClick(View arg0) {
			Intent gotoScoreInput = new Intent(context, WebViewActivity.class);
			gotoScoreInput.putExtra("KEY_TITLE", "学生列表");
			// Arguments go in classNo-then-lectureNo order and must match the order of the
			// placeholders in MANUAL_SCORE_FORMAT.
			gotoScoreInput.putExtra("URL", String.format(Config.MANUAL_SCORE_FORMAT, bundle.get("classNo"), bundle.get("lectureNo")));
			// The hint warns that going back discards any scores not yet submitted.
			gotoScoreInput.putExtra("KEY_BACK_HINT", "返回上一页将丢失所有未提交的成绩");
			context.startActivity(gotoScoreInput);
		}
		
	}
}
