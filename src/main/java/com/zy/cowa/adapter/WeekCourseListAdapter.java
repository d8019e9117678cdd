/*
 * Shows a 12-row weekly timetable grid, where each row is one lesson slot and its seven cells hold
 * that slot's lesson for Monday to Sunday. A caller passes the week's Sunday through
 * notifyDataSetChanged(CustomDate). getView then fills each row via refreshData, which walks back
 * from that Sunday through the week. Each day's cell text comes from the shared
 * ScheduleMainActivity1.allWeekData, looked up first by year-month and then by a day/weekday/slot
 * key. Tapping a filled cell opens ScheduleClassDetailActivity with that lesson's details.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.cowa.ScheduleClassDetailActivity;
import com.zy.cowa.ScheduleMainActivity1;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.entity.WeekMapInfo;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.Map;

public class WeekCourseListAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Sunday of the week on display; while it is null, refreshData leaves the day cells untouched.
	 */
	private CustomDate weekSunDate;
	public WeekCourseListAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * Copies the fields into a fresh CustomDate, so the adapter's walk never depends on the
	 * caller's object. A null date clears the week before the grid is redrawn.
	 */
	public void notifyDataSetChanged(CustomDate mWeekSunDate) {
		if(mWeekSunDate !=null){
			weekSunDate = new CustomDate();
			weekSunDate.day = mWeekSunDate.day;
			weekSunDate.month = mWeekSunDate.month;
			weekSunDate.year = mWeekSunDate.year;
		}else{
			weekSunDate=null;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// One row per lesson slot; getView turns position 0..11 into slot number 1..12.
		return 12;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_week_course, null);
			holder = new ViewHolder();
			holder.itemWeekNumTxt = (TextView) convertView.findViewById(R.id.itemWeekNumId);
			holder.itemWeekMonTxt = (TextView) convertView.findViewById(R.id.itemWeekMonId);
			holder.itemWeekTueTxt = (TextView) convertView.findViewById(R.id.itemWeekTueId);
			holder.itemWeekWedTxt = (TextView) convertView.findViewById(R.id.itemWeekWedId);
			holder.itemWeekThuTxt = (TextView) convertView.findViewById(R.id.itemWeekThuId);
			holder.itemWeekFriTxt = (TextView) convertView.findViewById(R.id.itemWeekFriId);
			holder.itemWeekSatTxt = (TextView) convertView.findViewById(R.id.itemWeekSatId);
			holder.itemWeekSunTxt = (TextView) convertView.findViewById(R.id.itemWeekSunId);
					
			convertView.setTag(holder);
		}else { 
			holder = (ViewHolder) convertView.getTag();
		}
		// The 1-based slot number is both the row label and the last part of every lookup key.
		int num = position+1;
		holder.itemWeekNumTxt.setText(num+"");
		refreshData(num,holder);
		
		return convertView;
	}
	public class ViewHolder {
		TextView itemWeekNumTxt;  //上课节 数
		
		TextView itemWeekMonTxt;
		TextView itemWeekTueTxt;
		TextView itemWeekWedTxt;
		TextView itemWeekThuTxt;
		TextView itemWeekFriTxt;
		TextView itemWeekSatTxt;
		TextView itemWeekSunTxt;
	}

	/**
	 * Fills the seven day cells of one row, from Sunday (i = 6) back to Monday (i = 0). For
	 * example, with Sunday on day 2: Sunday is day 2, Saturday is day 1, and Friday hits day 0.
	 * That rolls back one month (December of the prior year if the month reaches 0) and restarts
	 * at mLastMonthDays, with Thursday to Monday continuing downward from there.
	 */
	private void refreshData(int num, ViewHolder holder) {
		if(weekSunDate != null){
			// Computed once, before the loop, because the walk crosses at most one month boundary;
			// after a rollover the day is at least 1 again.
			int mLastMonthDays = DateUtil.getMonthDays(weekSunDate.year, weekSunDate.month-1);
			
			CustomDate cd = new CustomDate();
			cd.year = weekSunDate.year;
			cd.month = weekSunDate.month;
			cd.day = weekSunDate.day;
			
			int day = cd.day;
			// Walk backwards from Sunday to Monday, rolling over into the previous month when needed
			for(int i=6;i>=0;i--){
				if(day<1){
					cd.month--;
					if (cd.month == 0) {
						cd.month = 12;
						cd.year--;
					}
					day = mLastMonthDays;
				}
				CustomDate date = CustomDate.modifiDayForObject(cd, day);
				Map map = null;
				String tempDate = date.toString();
				// Drops the text after the last "-" of the date string, leaving the year-month key
				// of allWeekData.
				String yearMonth = tempDate.substring(0,tempDate.lastIndexOf("-"));

				String key = getMapKey(i,tempDate,num);
				WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(yearMonth);
				if(mWeekMapInfo!=null){
					Object obj = mWeekMapInfo.getWeekMap().get(key);
					// Only Map values count as a lesson; anything else leaves the cell empty.
					if(obj != null && obj instanceof Map){
						map = (Map) obj;
					}
				}
				updateView(i,map,holder);
				day--;
			}
		}
	}
	/**
	 * Writes one day cell. With no lesson, the text is empty and the click listener is null, which
	 * also clears recycled rows that showed an earlier week.
	 */
	private void updateView(int i,Map map, ViewHolder holder) {
		String data = "";
		ItemClickListener mItemClickListener = null;
		if(map !=null ){
			String startDate = DateUtil.one_to_one_getHourTime_From_to((Long)map.get("startDate"), (Long)map.get("endDate"));
			String room = map.get("lessonRoom")+"\n";
			String courseName = map.get("courseName")+"\n";
			String studentName = map.get("studentName") == null ? "" : map.get("studentName")+"";
			if(!StringUtil.isEmpty(studentName)){
				studentName = studentName+"\n";
			}
			// Missing map values concatenate as the text "null"; this strips them. The result is
			// course name, optional student name, then the time range, one per line.
			data = (courseName + studentName+startDate).replace("null", ""); 
		 
			mItemClickListener = new ItemClickListener(context,map);
		}
		
		switch (i) {
		case 0:
			holder.itemWeekMonTxt.setText(data);
			holder.itemWeekMonTxt.setOnClickListener(mItemClickListener);
			break;
		case 1: 
			holder.itemWeekTueTxt.setText(data);
			holder.itemWeekTueTxt.setOnClickListener(mItemClickListener);
			
			break;
		case 2:
			holder.itemWeekWedTxt.setText(data);
			holder.itemWeekWedTxt.setOnClickListener(mItemClickListener);
			
			break;
		case 3:
			holder.itemWeekThuTxt.setText(data);
			holder.itemWeekThuTxt.setOnClickListener(mItemClickListener);
			
			break;
		case 4:
			holder.itemWeekFriTxt.setText(data);
			holder.itemWeekFriTxt.setOnClickListener(mItemClickListener);
			
			break;
		case 5:
			holder.itemWeekSatTxt.setText(data);
			holder.itemWeekSatTxt.setOnClickListener(mItemClickListener);
			
			break;
		case 6:
			holder.itemWeekSunTxt.setText(data);
			holder.itemWeekSunTxt.setOnClickListener(mItemClickListener);
			
			break;
		default:
			break;
		}
	
	}
	/**
	 * Builds "<date>-<weekday>-<slot>"; i follows the grid, 0 being Monday and 6 Sunday. Any other
	 * i gives an empty key.
	 */
	private String getMapKey(int i, String tempDate, int num) {
		String key ="";
		switch (i) {
		case 0:
			key = tempDate+"-"+"周一"+"-"+num;
			break;
		case 1:
			key = tempDate+"-"+"周二"+"-"+num;
			break;	
		case 2:
			key = tempDate+"-"+"周三"+"-"+num;
			break;	
		case 3:
			key = tempDate+"-"+"周四"+"-"+num;
			break;	
		case 4:
			key = tempDate+"-"+"周五"+"-"+num;
			break;	
		case 5:
			key = tempDate+"-"+"周六"+"-"+num;
			break;	
		case 6:
			key = tempDate+"-"+"周日"+"-"+num;
			break;	
		default:
			break;
		}
		return key;
	}
	
	/**
	 * Carries one lesson's map into the detail screen. onClick puts the identifiers and title into
	 * the Intent as strings, so absent values arrive as "null".
	 */
	private class ItemClickListener implements  View.OnClickListener {
		private Context context = null;
		private Map map = null;
		public ItemClickListener(Context context,Map map){
			this.context= context;
			this.map = map;
		}
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			String lessonBusinessType = ""+map.get("businessType");
			String title = map.get("courseName")+"";
			
			intent.putExtra("studentNo", String.valueOf(map.get("studentNo")));
			intent.putExtra("classCourseNo", String.valueOf(map.get("classCourseNo")));
			intent.putExtra("lectureNo", String.valueOf(map.get("lectureCount"))); 
			intent.putExtra("businessType", lessonBusinessType);
			intent.putExtra("scheduleTitle", title);
			String classDate =  DateUtil.one_to_one_getHourTime_From_to((Long)map.get("startDate"), (Long)map.get("endDate"));
			String lessonDate = "上课时间:  "+classDate+"\n";
			String lessonAddress = "上课地点:  "+map.get("schoolAreaName")+"  "+map.get("lessonRoom")+"  "+map.get("seatNo");
			
			// The detail text depends on the lesson type: "remedialClasses" lists the lecture
			// count, while other types list the class teacher and lesson hours. A blank type sends
			// no scheduleContent at all.
			if(!StringUtil.isBlank(lessonBusinessType)){
				 if(lessonBusinessType.equals("remedialClasses")){
					String lecturCount = String.valueOf(map.get("lectureCount"));
					lecturCount ="讲次:  "+lecturCount+"\n";
					String lessonHour= "";
					String content = lecturCount+lessonHour+lessonDate+lessonAddress;
					 
					content = content.replace("null", "");
					intent.putExtra("scheduleContent", content);
				 }else{
					String teacherNo = "班主任:  "+map.get("classTeacherName")+"\n";
					String lessonHour = "课时:  "+map.get("lessonHour")+"\n";
					String  content = teacherNo +lessonHour +lessonDate+ lessonAddress  ;
					  
					content = content.replace("null", "");
					intent.putExtra("scheduleContent", content);
				 }
			}
			intent.setClass(context, ScheduleClassDetailActivity.class);
			context.startActivity(intent);
		}
	}

}
