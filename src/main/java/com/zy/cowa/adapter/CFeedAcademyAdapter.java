/*
 * Inflates item_academy rows for a list of maps and keeps a ViewHolder holding the row's views,
 * with the row position tagged on the score fields. getView only inflates or reuses the view and
 * sets tags; the row count comes from mdata.size().
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CFeedAcademyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Holds the caller's list by reference, so changes to it show up in getCount on the next
	 * layout.
	 */
	private List<Map<String, Object>> mdata = null;

	public Map<String, String> editorValue = new HashMap<String, String>();
	
	/**
	 * -1 until EditTextTouchListener records a touched position.
	 */
	private Integer index = -1;

	public CFeedAcademyAdapter(Context context, List<Map<String, Object>> data) {
		this.mdata = data;
		this.mInflater = LayoutInflater.from(context);

		init();
	}

	private void init() {
		editorValue.clear();
	}

	@Override
	public int getCount() {
		return mdata.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, and getItemId always 0, so callers cannot look up rows through these
		// methods.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
			holder.txt_course.setTag(position);
		} else {
			convertView = mInflater.inflate(R.layout.item_academy, null);
			holder = new ViewHolder();
			holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_userName);

			holder.txt_course = (EditText) convertView.findViewById(R.id.txt_course);
			holder.txt_homework = (EditText) convertView.findViewById(R.id.txt_homework);

			holder.btn_feed = (Button) convertView.findViewById(R.id.btn_feed);

			// Both score fields carry the position, which the touch listener reads back as an
			// Integer.
			holder.txt_course.setTag(position);
			holder.txt_homework.setTag(position);

			convertView.setTag(holder);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView tv_userName;
		EditText txt_course;
		EditText txt_homework;
		Button btn_feed;
	}

	private class EditTextTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Records the row on finger lift; returning false lets the EditText still handle
				// the touch and take focus.
				index = (Integer) v.getTag();
			}
			return false;
		}
	}
}
