/*
 * Binds Student objects to attendance rows: the name carries an icon for the student's attendance
 * type, and tapping it opens StudentInfoActivity with the student's details. When isEnableFlag is
 * true, each row shows a four-button radio group whose choice is written straight into the Student
 * as its temporary check-in state, so the Student objects returned by getData carry the selection.
 * When false, the group is hidden and the saved check-in state is shown as text instead. List
 * changes go through shared, in-place list methods, each followed by notifyDataSetChanged.
 */
package com.zy.cowa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.zy.cowa.StudentInfoActivity;
import com.zy.cowa.entity.Student;
import com.zy2.cowa.R;

import java.util.List;

public class StudentAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ListView listView;
	private Activity activity;
	private List<Object> list;
	/**
	 * Chosen once per adapter; decides in getView between the editable radio group and the
	 * read-only state text.
	 */
	private boolean isEnableFlag = false;
	/**
	 * Loaded once and shared by every row, with bounds already set.
	 */
	private Drawable ruDrawable;
	private Drawable testDrawable;
	private Drawable jiaDrawable;
	private Drawable outDrawable;

	public StudentAdapter(Activity activity, ListView listView,
			List<Object> list, boolean isEnableFlag) {
		this.isEnableFlag = isEnableFlag;
		this.listView = listView;
		this.activity = activity;
		this.list = list;
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ruDrawable = getDrawableByResId(R.drawable.icon_zy_list_item_ru_bg);
		testDrawable = getDrawableByResId(R.drawable.icon_zy_list_item_test_bg);
		jiaDrawable = getDrawableByResId(R.drawable.icon_zy_list_item_jia_bg);
		outDrawable = getDrawableByResId(R.drawable.icon_zy_list_item_out_bg);
	}

	private Drawable getDrawableByResId(int resId) {
		Drawable drawable = activity.getResources().getDrawable(
				resId);
		// setCompoundDrawables draws a drawable at its own bounds, so without this the icon would
		// have zero size; the minimum size is used as that box.
		drawable.setBounds(0, 0,
				drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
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
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_student_list, null);
			viewHolder.student_name = (TextView) convertView
					.findViewById(R.id.student_name);
			viewHolder.stateTxt = (TextView) convertView
					.findViewById(R.id.stateTxtId);
			viewHolder.menu = (RadioGroup) convertView.findViewById(R.id.menu);

			viewHolder.radio_chuqin = (RadioButton) convertView
					.findViewById(R.id.radio_chuqin);
			viewHolder.radio_chidao = (RadioButton) convertView
					.findViewById(R.id.radio_chidao);
			viewHolder.radio_qingjia = (RadioButton) convertView
					.findViewById(R.id.radio_qingjia);
			viewHolder.radio_queqin = (RadioButton) convertView
					.findViewById(R.id.radio_queqin);

			convertView.setTag(viewHolder);
		}

		// The group's own id is replaced by the position, so code must reach the group through the
		// holder, not by looking up R.id.menu on the row.
		viewHolder.menu.setId(position);

		// Restores a known enabled state on all four buttons before the branch below decides
		// whether to disable them again.
		enableAll(viewHolder.menu, true);
		/**
		 * 先移除监听，避免下面设置选中状态时触发复用视图的旧回调
		 */
		viewHolder.menu.setOnCheckedChangeListener(null);
		// Attend-state codes map to icons on the name's right side: 2 uses the ru icon, 4 test, 5
		// jia and 3 out; any other code clears the icon so a recycled row does not keep the
		// previous student's one.
		int tag = entity.getAttendState();
		if (tag == 2) {
			viewHolder.student_name.setCompoundDrawables(null, null, ruDrawable,
					null);
		} else if(tag == 4){
			viewHolder.student_name.setCompoundDrawables(null, null, testDrawable,
					null);
		} else if(tag == 5){
			viewHolder.student_name.setCompoundDrawables(null, null, jiaDrawable,
					null);
		} else if (tag == 3) {
			viewHolder.student_name.setCompoundDrawables(null, null, outDrawable,
					null);
		} else {
			viewHolder.student_name.setCompoundDrawables(null, null, null,
					null);
		}

		viewHolder.student_name.setText(entity.getName());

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

		/**
		 * 当前选择设置:
		 */
		setCheckInState(viewHolder.menu, entity);

		// 设置状态
		if (!isEnableFlag) {
			viewHolder.stateTxt.setVisibility(View.VISIBLE);
			// Shows the saved check-in state, not the temporary one the radio group edits; code 3
			// also swaps the name icon for the jia icon.
			viewHolder.setCheckInStateText(entity.getCheckInState());
			viewHolder.menu.setVisibility(View.GONE);
			viewHolder.menu.setEnabled(false);
			// Disables each button as well as the group, since disabling a RadioGroup does not
			// disable its children.
			enableAll(viewHolder.menu, false);
		} else {
			viewHolder.stateTxt.setVisibility(View.GONE);
			viewHolder.menu.setVisibility(View.VISIBLE);
			// 设置监听
			viewHolder.menu
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup arg0, int arg1) {

							// 记录
							if (arg1 == R.id.radio_chuqin) {
								// Button to code: chuqin 1, chidao 2, qingjia 3, queqin 4, the
								// same codes setCheckInState reads back; an unknown id records
								// nothing.
								entity.setTempCheckInState(1);
							} else if (arg1 == R.id.radio_chidao) {
								entity.setTempCheckInState(2);
							} else if (arg1 == R.id.radio_qingjia) {
								entity.setTempCheckInState(3);
							} else if (arg1 == R.id.radio_queqin) {
								entity.setTempCheckInState(4);
							}
						}
					});
		}
		return convertView;
	}

	private void enable(RadioButton radioButton, boolean isEnable) {
		radioButton.setClickable(isEnable);
		radioButton.setEnabled(isEnable);
	}

	/**
	 * Looks the four buttons up inside the given group rather than using the holder's fields, so
	 * it works with any group built from this layout.
	 */
	public void enableAll(RadioGroup menu, boolean isEnable) {
		RadioButton radio_chuqin = (RadioButton) menu
				.findViewById(R.id.radio_chuqin);
		RadioButton radio_chidao = (RadioButton) menu
				.findViewById(R.id.radio_chidao);
		RadioButton radio_qingjia = (RadioButton) menu
				.findViewById(R.id.radio_qingjia);
		RadioButton radio_queqin = (RadioButton) menu
				.findViewById(R.id.radio_queqin);

		enable(radio_chuqin, isEnable);
		enable(radio_chidao, isEnable);
		enable(radio_qingjia, isEnable);
		enable(radio_queqin, isEnable);
	}

	/**
	 * Checks the button matching the temporary check-in code, for example 2 checks radio_chidao; 0
	 * clears the group, and any other code leaves its current check as it is. getView calls this
	 * while the group has no listener, so it does not write back into the entity.
	 */
	public void setCheckInState(RadioGroup menu, Student entity) {
		RadioButton radio_chuqin = (RadioButton) menu
				.findViewById(R.id.radio_chuqin);
		RadioButton radio_chidao = (RadioButton) menu
				.findViewById(R.id.radio_chidao);
		RadioButton radio_qingjia = (RadioButton) menu
				.findViewById(R.id.radio_qingjia);
		RadioButton radio_queqin = (RadioButton) menu
				.findViewById(R.id.radio_queqin);

		if (entity.getTempCheckInState() == 1) {
			menu.check(R.id.radio_chuqin);
		} else if (entity.getTempCheckInState() == 2) {
			menu.check(R.id.radio_chidao);
		} else if (entity.getTempCheckInState() == 3) {
			menu.check(R.id.radio_qingjia);
		} else if (entity.getTempCheckInState() == 4) {
			menu.check(R.id.radio_queqin);
		} else if (entity.getTempCheckInState() == 0) {
			menu.clearCheck();
		}
	}

	private class ViewHolder {
		TextView student_name;
		TextView stateTxt;
		RadioGroup menu;

		RadioButton radio_chuqin;
		RadioButton radio_chidao;
		RadioButton radio_qingjia;
		RadioButton radio_queqin;

		/**
		 * Maps codes 1 to 4 to attendance words; any other value gives empty text.
		 */
		public void setCheckInStateText(int value) {
			String text = "";
			if (value == 1) {
				text = "出勤";
			} else if (value == 2) {
				text = "迟到";
			} else if (value == 3) {
				text = "请假";
				student_name.setCompoundDrawables(null, null, jiaDrawable,
						null);
			} else if (value == 4) {
				text = "缺勤";
			}
			stateTxt.setText(text);
		}

	}

}
