/*
 * Binds one row per student, showing the name, editable classroom and homework scores, and a
 * feedback button that opens CourseFBAcadFeedbackActivity with the class, lecture, student number
 * and name. Text typed into either field is written back to the row's LectureStudentScoreModel and
 * mirrored in editorValue, so the values survive view recycling. Each EditText carries its row
 * position as a tag, which is refreshed on reuse. The touch listener stores the last touched
 * position in index, so focus returns to that row when it is rebound.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zy.cowa.CourseFBAcadFeedbackActivity;
import com.zy.cowa.entity.LectureStudentScoreModel;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

public class CFAcademyAdapter extends CommonListAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;
	private String classNo = null;
	private String lectureNo = null;
	/**
	 * Keys are "1" plus position for classroom scores and "2" plus position for homework; for
	 * example, row 7 homework is "27".
	 */
	public Map<String, String> editorValue = new HashMap<String, String>();

	/**
	 * -1 means no score field has been touched yet.
	 */
	private Integer index = -1;

	public CFAcademyAdapter(Context context, String mClassNo, String mLectureNo) {
		this.context = context;
		classNo = mClassNo;
		lectureNo = mLectureNo;

		inflater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		editorValue.clear();
	}

	@Override
	public View bindView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
			// The watchers attached at inflation keep the holder and read this tag, so it must be
			// updated before setText below fires them.
			holder.txt_course.setTag(position);
			holder.txt_homework.setTag(position);
		} else {
			convertView = inflater.inflate(R.layout.item_academy, null);
			holder = new ViewHolder();

			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);

			holder.txt_course = (EditText) convertView.findViewById(R.id.txt_course);
			holder.txt_homework = (EditText) convertView.findViewById(R.id.txt_homework);

			holder.btn_feed = (Button) convertView.findViewById(R.id.btn_feed);
			
			holder.txt_course.setTag(position);
			holder.txt_homework.setTag(position);

			// Watchers are added only when a view is inflated, since addTextChangedListener on
			// every bind would stack duplicate watchers.
			holder.txt_course.addTextChangedListener(new TextChangeListener(holder, 1));
			holder.txt_homework.addTextChangedListener(new TextChangeListener(holder, 2));

			convertView.setTag(holder);
		}

		LectureStudentScoreModel model = (LectureStudentScoreModel) list.get(position);
		holder.tv_userName.setText(model.getStudentName());

		// setText fires afterTextChanged, which writes the model's own value back for the position
		// just tagged, so the tags must be set first.
		holder.txt_course.setText(model.getTempClassroomScore());
		holder.txt_homework.setText(model.getTempHomeworkScore());
		// setOnTouchListener replaces any earlier listener, so a fresh one per bind does not
		// accumulate.
		holder.txt_course.setOnTouchListener(new EditTextTouchListener());
		holder.txt_homework.setOnTouchListener(new EditTextTouchListener());
		
		Bundle bundle = new Bundle();
		bundle.putString("classNo", classNo);
		bundle.putString("lectureNo", lectureNo);
		bundle.putString("studentNo", model.getStudentNo());
		bundle.putString("studentName", model.getStudentName());

		holder.btn_feed.setOnClickListener(new ItemClickListener(bundle));
		// Focus is cleared on every bind and requested again only for the last touched row, so a
		// recycled view does not carry focus onto another student.
		holder.txt_course.clearFocus();
		holder.txt_homework.clearFocus();
		if (index != -1 && index == position) {
			holder.txt_course.requestFocus();
			holder.txt_homework.requestFocus();
		}
		return convertView;
	}

	private class ViewHolder {
		TextView tv_userName;
		EditText txt_course;
		EditText txt_homework;
		Button btn_feed;
	}

	private void gotoIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	// 按钮的点击事件
	private class ItemClickListener implements View.OnClickListener {
		private Bundle bundle = null;

		public ItemClickListener(Bundle bundle) {
			this.bundle = bundle;
		}

		@Override
		public void onClick(View arg0) {
			gotoIntent(CourseFBAcadFeedbackActivity.class, bundle);
		}
	}

	private class TextChangeListener implements TextWatcher {
		private ViewHolder mHolder = null;
		int tag;

		public TextChangeListener(ViewHolder holder, int tag) {
			mHolder = holder;
			this.tag = tag;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				// Both watchers take the position from txt_course's tag; both tags are always set
				// to the same value.
				int position = (Integer) mHolder.txt_course.getTag();
				LectureStudentScoreModel model = (LectureStudentScoreModel) list.get(position);

				if (tag == 1) {
					editorValue.put("1" + position, s.toString());
					model.setTempClassroomScore(s.toString());

				} else {
					editorValue.put("2" + position, s.toString());
					model.setTempHomeworkScore(s.toString());
				}
			}
		}
	}

	private class EditTextTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				index = (Integer) v.getTag();
			}
			return false;
		}
	}
}
