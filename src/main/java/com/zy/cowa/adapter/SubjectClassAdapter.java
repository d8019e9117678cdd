/*
 * Lists SubjectClass entries, each row showing the class name, school, grade, last lesson and
 * lesson date. The backing list is shared with the caller and changed in place, with refreshData
 * replacing its whole content under one notify. getView casts every element to SubjectClass.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.entity.SubjectClass;
import com.zy2.cowa.R;

import java.util.List;

public class SubjectClassAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ListView listView;
	private Activity activity;
	private List<Object> list;
	private ColorStateList gray;
	private ColorStateList garrow;

	public SubjectClassAdapter(Activity activity, ListView listView,
			List<Object> list) {
		this.listView = listView;
		this.activity = activity;
		this.list = list;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		gray = activity.getResources().getColorStateList(R.color.gray);
		garrow = activity.getResources().getColorStateList(R.color.garrow);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<Object> getData() {
		return this.list;
	}

	public void insertData(List<Object> list) {
		// Puts the new items at index 0, ahead of the existing ones, keeping their own order.
		this.list.addAll(0, list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<Object> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void removeData(SubjectClass entity) {
		int len = this.list.size();
		for (int i = 0; i < len; i++) {
			// Matches on id and removes only the first hit; the break also keeps the fixed len
			// from reading past the shortened list.
			if (((SubjectClass) this.list.get(i)).getId() == entity.getId()) {
				this.list.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public void removeAllData() {
		this.list.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Clears then copies, so the adapter keeps the same list object it was built with and only its
	 * content changes.
	 */
	public void refreshData(List<Object> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SubjectClass entity = (SubjectClass) list.get(position);
		ViewHolder viewHolder;
		// A recycled view is reused only when its id equals subject_class_list; otherwise a new
		// row is inflated, its fields are looked up and filled from this entity.
		if (convertView != null 
				&& convertView.getId() == R.id.subject_class_list) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_subject_class_list,
					null);
			viewHolder.subject_class_title = (TextView) convertView
					.findViewById(R.id.subject_class_title);
			viewHolder.school = (TextView) convertView
					.findViewById(R.id.school);
			viewHolder.grade = (TextView) convertView
					.findViewById(R.id.grade);
			viewHolder.lastLesson = (TextView) convertView
					.findViewById(R.id.lastLesson);
			viewHolder.lessonDate = (TextView) convertView
					.findViewById(R.id.lessonDate);
			
			viewHolder.subject_class_title.setText(entity.getName());
			viewHolder.school.setText(entity.getSchool());
			viewHolder.grade.setText(entity.getGrade());
			viewHolder.lastLesson.setText(entity.getLastLesson());
			viewHolder.lessonDate.setText(entity.getLessonDate());
		}
		// Runs on both branches; for a recycled row it stores the holder that was already its tag.
		convertView.setTag(viewHolder);
		
		return convertView;
	}

	public class ViewHolder {
		TextView subject_class_title;
		
		TextView school;
		TextView grade;
		TextView lastLesson;
		TextView lessonDate;
	}

}
