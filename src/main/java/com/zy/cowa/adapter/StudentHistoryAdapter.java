/*
 * Lists Students in a read-only attendance history: each row shows the name, an icon for the
 * attendance type and the check-in state as text, and tapping the name opens StudentInfoActivity
 * with the student's details. Binding runs through the ViewHolder's two setters, and their order
 * matters because both can change the same icon. The backing list is shared with the caller and
 * changed in place, each change followed by notifyDataSetChanged.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.StudentInfoActivity;
import com.zy.cowa.entity.Student;
import com.zy2.cowa.R;

import java.util.List;

public class StudentHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ListView listView;
	private Activity activity;
	private List<Object> list;

	public StudentHistoryAdapter(Activity activity, ListView listView,
			List<Object> list) {
		this.listView = listView;
		this.activity = activity;
		this.list = list;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		this.list.addAll(0, list);
		notifyDataSetChanged();
	}

	public void addMoreData(List<Object> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public void removeData(Student entity) {
		int len = this.list.size();
		for (int i = 0; i < len; i++) {
			if (((Student) this.list.get(i)).getId() == entity.getId()) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Student entity = (Student) list.get(position);
		ViewHolder viewHolder;
		// The holder is stored as the tag only when a row is first inflated, so every recycled
		// view here is expected to come from this adapter.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_student_history_list,
					null);
			viewHolder.student_name = (TextView) convertView
					.findViewById(R.id.student_name);
			viewHolder.checkInState_tx = (TextView) convertView
					.findViewById(R.id.checkInState_tx);
			viewHolder.attendState_img = (ImageView) convertView
					.findViewById(R.id.attendState_img);
			convertView.setTag(viewHolder);
		}

		// Cleared first because setAttendState only sets an image for codes 2, 3, 4 and 5; without
		// this a recycled row would keep the previous student's icon.
		viewHolder.attendState_img.setImageBitmap(null);
		viewHolder.setAttendState(entity.getAttendState());

		viewHolder.student_name.setText(entity.getName());
		// Runs after setAttendState so that check-in code 3 replaces the attendance icon with the
		// jia icon, whatever the attendance code was.
		viewHolder.setCheckInStateText(entity.getCheckInState());

		// 学生名记录查看
		viewHolder.student_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, StudentInfoActivity.class);
				intent.putExtra("name", entity.getName());
				intent.putExtra("phone", entity.getPhone());
				intent.putExtra("sex", entity.getSex());
				intent.putExtra("resourceSchoolName", entity.getResourceSchoolName());
				
				activity.startActivity(intent);
			}
		});

		return convertView;
	}

	public class ViewHolder {
		TextView student_name;
		ImageView attendState_img;
		TextView is_check_work;
		/** 记录的签到状态 */
		boolean isCheckInState = true;
		/** 签到状态文字 */
		TextView checkInState_tx;

		/**
		 * Codes 2, 4, 5 and 3 pick the ru, test, jia and out icons; other codes set nothing,
		 * relying on getView having cleared the image.
		 */
		public void setAttendState(int value) {
			if (value == 2) {
				attendState_img.setImageResource(R.drawable.icon_zy_list_item_ru_bg);
			} else if(value == 4){
				attendState_img.setImageResource(R.drawable.icon_zy_list_item_test_bg);
			} else if(value == 5){
				attendState_img.setImageResource(R.drawable.icon_zy_list_item_jia_bg);
			} else if (value == 3) {
				attendState_img.setImageResource(R.drawable.icon_zy_list_item_out_bg);
			}
		}

		public void setCheckInStateText(int value) {
			String text = "";
			if (value == 1) {
				text = "出勤";
			} else if (value == 2) {
				text = "迟到";
			} else if (value == 3) {
				text = "请假";
				attendState_img
						.setImageResource(R.drawable.icon_zy_list_item_jia_bg);
			} else if (value == 4) {
				text = "缺勤";
			}
			checkInState_tx.setText(text);
		}
	}


}
