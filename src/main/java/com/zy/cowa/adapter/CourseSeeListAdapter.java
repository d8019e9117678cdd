/*
 * Lists schedule entries held as raw Maps, set through the overloaded
 * notifyDataSetChanged(List<Map>). Until that overload is called, the list reports zero rows. Each
 * row shows a lesson label, a weekday, and a date with time span from DateUtil. The label depends
 * on whether businessType is "remedialClasses". Tapping a row's parent layout builds an Intent
 * from the same map and starts ScheduleClassDetailActivity.
 */
package com.zy.cowa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.ScheduleClassDetailActivity;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.List;
import java.util.Map;

public class CourseSeeListAdapter extends BaseAdapter{
	private Context context;
	private List<Map> listmap;

	public CourseSeeListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Stores the given list, then calls the inherited no-argument notifyDataSetChanged so the list
	 * redraws.
	 */
	public void notifyDataSetChanged(List<Map> listmap) {
		this.listmap = listmap;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listmap != null ? listmap.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listmap != null ? listmap.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_course_see_list, null);
			viewHolder = new ViewHolder();
			
			viewHolder.courseParentView = (LinearLayout) convertView.findViewById(R.id.courseParentId);
			viewHolder.title1 = (TextView) convertView.findViewById(R.id.title1Id);
			viewHolder.title2 = (TextView) convertView.findViewById(R.id.title2Id);
			viewHolder.title3 = (TextView) convertView.findViewById(R.id.title3Id);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		Map map =  listmap.get(position);
		// String.valueOf turns a missing key into the text "null", which is not blank, so such
		// rows take the lesson-hour branch below.
		String businessType= String.valueOf(map.get("businessType"));
		String title1 = "";
		//判断是否为补课
		if(!StringUtil.isBlank(businessType)&&businessType.equals("remedialClasses")){
			String lessonNo= String.valueOf(map.get("lessonNo"));
			title1 ="第"+lessonNo+"讲";
		}else{
			String lessonHour= String.valueOf(map.get("lessonHour"));
			title1 = lessonHour+"课时";
		}
		
		// startDate and endDate must be stored as Long; a missing key makes the unboxing throw a
		// NullPointerException, and another number type fails the cast.
		long  startDate= (Long) map.get("startDate");
		long  endDate= (Long) map.get("endDate");
		String time = DateUtil.one_to_one_getHourTime_From_to(startDate, endDate);
		String date = DateUtil.one_to_one_getYearMouthDay(startDate);
		String title2 = DateUtil.one_to_one_getWeek(startDate);
		// Two spaces separate the date from the time span.
		String title3 = date + "  " + time;

		viewHolder.title1.setText(title1);
		viewHolder.title2.setText(title2);
		viewHolder.title3.setText(title3);
		
		// The listener goes on the inner courseParentView rather than convertView, and is replaced
		// on each bind so it always carries the current row's map.
		viewHolder.courseParentView.setOnClickListener(new ItemClickListener(context, map));
		return convertView;
	}
	
	
	public class ViewHolder {
		LinearLayout courseParentView;
		TextView title1;
		TextView title2;
		TextView title3;
	}
	
	/**
	 * Keeps the row's map so the detail extras are read when the row is tapped, not when it was
	 * bound.
	 */
	private class ItemClickListener implements View.OnClickListener{
		private Context context = null;
		private Map  map =null;
		public ItemClickListener(Context context,Map map){
			this.context = context;
			this.map = map;
		}
		
		@Override
		public void onClick(View arg0) {
			// The Intent is built without a target class, which is set just before starting it.
			Intent intent=new Intent();
			//课程类型
			String businessType =""+map.get("businessType");
			//课程名称
			String title = ""+map.get("gradeName") +map.get("courseName");
			//学生编号
			intent.putExtra("studentNo", String.valueOf(map.get("studentNo")));
			//课程编号
			intent.putExtra("classCourseNo", String.valueOf(map.get("courseNo")));
			//课次编号
			intent.putExtra("lectureNo", String.valueOf(map.get("lessonNo")));			
			// The title joins gradeName and courseName with no separator, and the ids above are
			// passed through String.valueOf, so a missing key becomes the text "null".
			intent.putExtra("businessType", businessType);
			intent.putExtra("scheduleTitle", title);
			//上课时间
			long  startDate= (Long) map.get("startDate");
			long  endDate= (Long) map.get("endDate");
			// The time line ends in a newline so the address starts on its own line; every line
			// except the address ends this way.
			String time ="上课时间:  "+DateUtil.one_to_one_getHourTime_From_to(startDate, endDate)+"\n";
			//上课地点
			String address ="上课地点:  "+map.get("schoolAreaName")+"  "+map.get("classroomName")+"  "+map.get("seatNo");
			// A blank businessType adds no scheduleContent extra at all.
			if(!StringUtil.isBlank(businessType)){
				//补课
				if(businessType.equals("remedialClasses")){
					//第几讲
					String  lectureCount = String.valueOf(map.get("lessonNo"));
					// Remedial content is the lecture line, an empty lesson-hour part, the time
					// line and the address.
					lectureCount ="讲次:  " + lectureCount+"\n" ;
					//课时
					String lessonHour ="";
					
					String content =lectureCount+lessonHour+ time+address;
					// Strips each literal "null" left by missing map values, e.g. a missing seatNo
					// turns the address's trailing "null" into nothing. Text that merely contains
					// "null" loses it too.
					content=content.replace("null", "");
					intent.putExtra("scheduleContent", content);
				}else{
					//班主任
					String classTeacherName ="班主任:  "+ map.get("classTeacherName") +"\n";
					//课时
					String lessonHour ="课时:  "+ map.get("lessonHour") +"\n";
					
					// Non-remedial content puts the class teacher line first, then the lesson
					// hours, the time and the address.
					String content =classTeacherName+lessonHour+ time+address;
					content=content.replace("null", "");
					intent.putExtra("scheduleContent", content);
				}
			}
			// The detail activity is started from the context captured with the listener.
			intent.setClass(context, ScheduleClassDetailActivity.class);
			context.startActivity(intent);

		}
		
	}
}
