/*
 * Binds HomeworkDetailModel entries from the inherited list to per-student homework rows and
 * decides what a tap does from the model's type. bindView shows the student, the homework name and
 * the status, colours the status, and attaches an ItemClickListener. The listener holds the
 * student homework id, a homework-student name and the type. onClick then opens
 * HomeworkDetailActivity, shows a toast, or opens HomeworkCheckActivity.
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
import android.widget.Toast;

import com.zy.cowa.HomeworkCheckActivity;
import com.zy.cowa.HomeworkDetailActivity;
import com.zy.cowa.R;
import com.zy.cowa.entity.HomeworkDetailModel;

public class HomeworkClassDetailAdapter extends CommonListAdapter {
	private Context context = null;
	private LayoutInflater inflater = null;

	public HomeworkClassDetailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.activity_homework_cldetail_item, null);
			holder = new ViewHolder();
			holder.tvStudentName = (TextView) convertView
					.findViewById(R.id.tvStudentName);
			holder.tvWorkName = (TextView) convertView
					.findViewById(R.id.tvWorkName);
			holder.tvState = (TextView) convertView.findViewById(R.id.tvState);
			convertView.setTag(holder);
		}
		HomeworkDetailModel model = (HomeworkDetailModel) list.get(position);
		holder.tvStudentName.setText(model.getStudentName());
		holder.tvWorkName.setText(model.getHomeworkName());
		// The colour depends on the status text: "not marked" is blue, "not submitted" is black,
		// and any other status is red. Every case sets a colour, so recycled rows never keep an
		// old one.
		if ("未批改".equals(model.getStatus())) {
			holder.tvState.setTextColor(Color.BLUE);
		} else if ("未提交".equals(model.getStatus())) {
			holder.tvState.setTextColor(Color.BLACK);
		} else {
			holder.tvState.setTextColor(Color.RED);
		}
		holder.tvState.setText(model.getStatus());
		Bundle arg = new Bundle();
		arg.putString("id", model.getStudentClassHomeworkId());
		// The name joins homework and student with a hyphen, so homework A for student B becomes
		// "A-B".
		arg.putString("name", model.getHomeworkName() + "-"
				+ model.getStudentName());
		// The colour comes from getStatus, but the click decision uses getType; both are read from
		// the same model.
		convertView.setOnClickListener(new ItemClickListener(arg,
				model.getType()));
		return convertView;
	}

	// 监听类
	private class ItemClickListener implements View.OnClickListener {
		private Bundle bundle = null;
		private String status = null;

		public ItemClickListener(Bundle bundle, String status) {
			this.bundle = bundle;
			this.status = status;
		}

		@Override
		public void onClick(View view) {
			// Type "2" opens HomeworkDetailActivity. Type "1" only shows a long toast saying this
			// student has not submitted and asking the teacher to mark other homework first. Every
			// other value, null included, opens HomeworkCheckActivity.
			if ("2".equals(status)) {
				gotoIntent(HomeworkDetailActivity.class, bundle);
			} else if ("1".equals(status)) {
				Toast.makeText(context, "该学生未提交作业，请先批改其它作业", Toast.LENGTH_LONG)
						.show();
			} else {
				gotoIntent(HomeworkCheckActivity.class, bundle);
			}
		}
	}

	// 跳转
	private void gotoIntent(Class<?> cls, Bundle arg) {
		Intent intent = new Intent(context, cls);
		intent.putExtras(arg);
		context.startActivity(intent);
	}

	private class ViewHolder {
		TextView tvStudentName;
		TextView tvWorkName;
		TextView tvState;
	}
}
