/*
 * Binds rows of a student report list, showing each student's name and whether their period report
 * is filled in. Both the status text and a per-row target URL depend on isReport being "1", and
 * the rows come from the list held by CommonListAdapter.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.cowa.PeriodReportViewActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.entity.ClassStudentReportModel;
import com.zy2.cowa.R;

public class ReportStudyAdapter extends CommonListAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private String classNo = null;

	public ReportStudyAdapter(Context context, String classNo) {
		super();
		this.context = context;
		this.classNo = classNo;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View bindView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.item_study_report, parent, false);
			holder = new ViewHolder();
			holder.tv_studentname = (TextView) view.findViewById(R.id.tv_studentname);
			holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
			view.setTag(holder);
		}
		ClassStudentReportModel model = (ClassStudentReportModel) list.get(position);
		holder.tv_studentname.setText(model.getStudentName());
		// Starting the comparison from the literal means a null isReport, like any value other
		// than "1", counts as not filled.
		holder.tv_status.setText("1".equals(model.getIsReport()) ? "已填写" : "未填写");
		// Filled reports point to the view page and others to the lecture-scores page; the URL
		// adds the class number, student number and student name as query parameters and is kept
		// in the holder.
		String s = "1".equals(model.getIsReport()) ? "periodReportView" : "periodReport/lectureScores";
		holder.targetUrl = Config.API_HOST + "/teaching/classInfo/mobile/" + s + "?classNo=" + classNo + "&studentNo="
				+ model.getStudentNo() + "&studentName=" + model.getStudentName();
		return view;
	}

	/**
	 * Starts the given activity from the adapter's context with the bundle as extras.
	 */
	private void gotoIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private class ItemClickListener implements View.OnClickListener {

		private Bundle bundle = null;

		public ItemClickListener(Bundle mBundle) {
			this.bundle = mBundle;
		}

		@Override
		public void onClick(View v) {
			gotoIntent(PeriodReportViewActivity.class, bundle);
		}
	}

	private class ViewHolder {
		TextView tv_studentname;
		TextView tv_status;
		String targetUrl;
	}
}
