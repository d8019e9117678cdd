/*
 * Binds HomeworkClassModel entries from the inherited list to lecture rows that show the lecture
 * name and its status, and opens HomeworkClassDetailActivity when a row is tapped. Every row
 * shares the title given to the constructor. bindView puts it into each row's Bundle, with that
 * row's lecture identifiers, and the ItemClickListener passes the Bundle to gotoIntent.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.HomeworkClassDetailActivity;
import com.zy.cowa.R;
import com.zy.cowa.entity.HomeworkClassModel;

public class HomeworkClassAdapter extends CommonListAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private String title = null;
	/**
	 * Resolved once in the constructor from R.color.black, so bindView does not look the colour up
	 * for each row.
	 */
	private int blackColor = 0;

	public HomeworkClassAdapter(Context context, String title) {
		this.context = context;
		this.title = title;
		blackColor = context.getResources().getColor(R.color.black);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.activity_homeworkclass,
					null);
			holder = new ViewHolder();
			holder.tvLesson = (TextView) convertView
					.findViewById(R.id.tvLesson);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			convertView.setTag(holder);
		}
		HomeworkClassModel model = (HomeworkClassModel) list.get(position);
		holder.tvLesson.setText(model.getLectureName());
		// The status text "needs marking" turns both texts red and "marking done" turns them
		// black. Any other status leaves whatever colour the recycled view had last.
		if ("需批改".equals(model.getStatus())) {
			holder.tvLesson.setTextColor(Color.RED);
			holder.tvState.setTextColor(Color.RED);
		} else if ("批改完".equals(model.getStatus())) {
			holder.tvLesson.setTextColor(blackColor);
			holder.tvState.setTextColor(blackColor);
		}
		holder.tvState.setText(model.getStatus());
		// A fresh Bundle on each bind keeps the listener tied to this position's model even when
		// the view is reused for another row.
		Bundle arg = new Bundle();
		arg.putString("title", title);
		arg.putString("lectureName", model.getLectureName());
		arg.putString("classCourseNo", model.getClassCourseNo());
		arg.putString("lectureNo", model.getLectureNo());
		arg.putString("lectureId", model.getLectureId());
		arg.putString("lectureCourseId", model.getLectureCourseId());
		convertView.setOnClickListener(new ItemClickListener(arg));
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
		// Builds an explicit intent for cls carrying the row's extras and starts it from the
		// constructor's Context.
		Intent intent = new Intent(context, cls);
		intent.putExtras(arg);
		context.startActivity(intent);
	}

	private class ViewHolder {
		TextView tvLesson;
		TextView tvState;
	}
}
