/*
 * Shows a day's schedule entries, each a Map of course fields, as a title line and a multi-line
 * content block. The list is supplied and refreshed together through notifyDataSetChanged(List);
 * until then the adapter reports no rows.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.List;
import java.util.Map;

public class ScheduleListAdapter extends BaseAdapter {
	private Context context;
	private List<Object> dateScheduleItems;

	public ScheduleListAdapter(Context context) {
		this.context = context;
	}

	public void notifyDataSetChanged(List<Object> dateScheduleItems) {
		this.dateScheduleItems = dateScheduleItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dateScheduleItems != null ? dateScheduleItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dateScheduleItems != null ? dateScheduleItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_schedule_list, null);
			viewHolder = new ViewHolder();
			viewHolder.scheduleTitle = (TextView) view.findViewById(R.id.scheduleTitleId);
			viewHolder.scheduleContent = (TextView) view.findViewById(R.id.scheduleContentId);
			viewHolder.leaveBtn = (TextView) view.findViewById(R.id.leaveBtnId);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Only Map entries are filled in; any other object gets no text set on the row.
		Object object = dateScheduleItems.get(position);
		if (object instanceof Map) {
			Map map = (Map) object;
			String title = map.get("courseName") + "--" + map.get("gradeName");
			viewHolder.scheduleTitle.setText(title);
			String studentName,lectureCount,lessonHour;
			String businessType = String.valueOf(map.get("businessType"));
			// Remedial classes show the lecture count and no student or hours, and every other
			// business type shows the student and lesson hours. String.valueOf turns a missing
			// businessType into the text null, which fails the equals check.
			if(!StringUtil.isBlank(businessType)&&businessType.equals("remedialClasses")) {
				studentName = "";
				lectureCount = String.valueOf(map.get("lectureCount"));
				lectureCount = "讲次:  ".concat(lectureCount).concat("\n");
				lessonHour = "";
			}else {
				studentName = String.valueOf(map.get("studentName"));
				studentName = "学生:  ".concat(studentName).concat("\n");
				
				lectureCount = "";
				lessonHour = String.valueOf(map.get("lessonHour"));
				lessonHour = "课时:  ".concat(lessonHour).concat("\n");
			}
			
			
			// Both times must be present as Long values, because the cast unboxes them into long.
			long startDate = (Long) map.get("startDate");
			long endDate = (Long) map.get("endDate");
			String time = "上课时间:  ";
			time = time.concat(DateUtil.one_to_one_getHourTime_From_to(startDate, endDate)).concat("\n");
			String address = "上课地点:  ";
			address = address.concat(String.valueOf(map.get("schoolAreaName"))).concat("  ")
					.concat(String.valueOf(map.get("lessonRoom"))).concat("  ").concat(String.valueOf(map.get("seatNo")));
			String content = studentName.concat(lectureCount).concat(lessonHour).concat(time).concat(address);
			// String.valueOf writes the text null for every missing field, and this strips it; a
			// missing seat number, for example, leaves only trailing spaces after the room.
			content = content.replace("null", "");
			viewHolder.scheduleContent.setText(content);
		}
		return view;
	}

	public class ViewHolder {
		TextView scheduleTitle;
		TextView scheduleContent;
		TextView leaveBtn;
	}
}
