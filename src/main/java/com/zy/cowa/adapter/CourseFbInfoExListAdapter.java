/*
 * Adapts a list of FbCourseModelInfo periods to an expandable list, with each period's
 * getCourseList entries as its children. updateDataList swaps in the data and triggers a redraw.
 * Until it is called, the adapter reports no groups. Group headers show the period name, with
 * background and arrow reflecting whether the group is expanded. Tapping a child row starts
 * CourseFeedbLessonActivity with that class's classNo as an extra.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.CourseFeedbLessonActivity;
import com.zy.cowa.entity.ClassScoreEntryModel;
import com.zy.cowa.entity.FbCourseModelInfo;
import com.zy2.cowa.R;

import java.util.List;

public class CourseFbInfoExListAdapter extends BaseExpandableListAdapter{

	private Context context;
	private LayoutInflater inflater;
	private List<FbCourseModelInfo> fbCourseModelInfos;

	public CourseFbInfoExListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object rather than a copy, so later changes to that list need
	 * another call here or notifyDataSetChanged to show.
	 */
	public void updateDataList(List<FbCourseModelInfo> list) {
		this.fbCourseModelInfos = list;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return fbCourseModelInfos == null ? 0 : fbCourseModelInfos.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Guards both a missing data set and an out-of-range group, and a group whose course list
		// is null counts as having no children.
		if(fbCourseModelInfos != null && groupPosition < fbCourseModelInfos.size()){
			List<ClassScoreEntryModel> classScoreEntryModels = fbCourseModelInfos.get(groupPosition).getCourseList();
			if (classScoreEntryModels != null) {
				return classScoreEntryModels.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null only when no data has been set; a position past the end still goes to
		// List.get.
		return fbCourseModelInfos == null ? null : fbCourseModelInfos.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if(fbCourseModelInfos != null && groupPosition < fbCourseModelInfos.size()){
			List<ClassScoreEntryModel> classScoreEntryModels = fbCourseModelInfos.get(groupPosition).getCourseList();
			if (classScoreEntryModels != null) {
				return classScoreEntryModels.get(childPosition);
			}

		}
		return null;
	}

	/**
	 * Ids are the positions themselves, so child ids restart at 0 in every group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_prelesson_list_group, null);
			holder = new GroupHolder();
			holder.semesterParentView = (RelativeLayout) convertView.findViewById(R.id.semesterParentId);
			holder.semesterNameTxt = (TextView) convertView.findViewById(R.id.semesterNameId);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.arrowViewId);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Reached only for positions below getGroupCount, which is 0 while the list is null, so
		// the list is present here.
		FbCourseModelInfo fbCourseModelInfo = fbCourseModelInfos.get(groupPosition);
		holder.semesterNameTxt.setText(fbCourseModelInfo.getPeriodName());
		// Both branches set the colour and the arrow, so a recycled header never keeps the state
		// of the group it showed before.
		if (isExpanded) {
			holder.semesterParentView.setBackgroundColor(context.getResources().getColor(R.color.select_blue));
			holder.arrowView.setImageResource(R.drawable.icon_zy_expander1_open);
		} else {
			holder.semesterParentView.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.arrowView.setImageResource(R.drawable.icon_zy_expander1_close);
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_feedback_fudao, null);
			holder = new ChildHolder();
			holder.tv_courseName = (TextView) convertView.findViewById(R.id.tv_courseName);
			holder.tv_grade = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		// Rows are bound only when the course list is non-empty; otherwise the view is returned
		// with whatever text and listener it last held.
		List<ClassScoreEntryModel> classScoreEntryModels = fbCourseModelInfos.get(groupPosition).getCourseList();
		if (classScoreEntryModels != null && classScoreEntryModels.size() > 0) {
			ClassScoreEntryModel classScoreEntryModel = classScoreEntryModels.get(childPosition);
			// Concatenating with "" turns each value into a String for setText; a null value is
			// shown as the text null.
			holder.tv_courseName.setText("" + classScoreEntryModel.getClassName());
			// The leading "-" makes the grade read as a suffix to the class name shown beside it.
			holder.tv_grade.setText("-" + classScoreEntryModel.getGradeName());
			holder.tv_area.setText(""+classScoreEntryModel.getSchoolZoneName());
			
			// A fresh Bundle and listener are built on each bind, so a recycled row opens the
			// class it currently shows.
			Bundle bundle = new Bundle();
			bundle.putString("classNo", classScoreEntryModel.getClassNo());
			convertView.setOnClickListener(new CourseItemClickListener(bundle));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildHolder {
		TextView tv_courseName;
		TextView tv_grade;		
		TextView tv_area;
	}

	private class GroupHolder {
		RelativeLayout semesterParentView;
		TextView semesterNameTxt;
		ImageView arrowView;
	}

	/**
	 * Holds the bundle built for one child row and hands it to gotoIntent when the row is tapped.
	 */
	private class CourseItemClickListener implements View.OnClickListener{
		private Bundle bundle = null;
		public CourseItemClickListener(Bundle mBundle){
			this.bundle = mBundle;
		}
		@Override
		public void onClick(View arg0) {
			gotoIntent(CourseFeedbLessonActivity.class, bundle);
		}
	}
	
	/**
	 * 跳转的公用方法
	 */
	private void gotoIntent(Class<?> cls,Bundle bundle) {
		// The bundle's entries become the Intent's extras, and the activity is started from the
		// adapter's own context.
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
}
