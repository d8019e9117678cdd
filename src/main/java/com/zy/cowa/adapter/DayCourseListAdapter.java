/*
 * Lists twelve numbered class sections for one selected day, filling each row with the lesson
 * stored for that section. Lessons are looked up in the static ScheduleMainActivity1.allWeekData,
 * keyed by year-month. Inside that entry, a key built from the date, its weekday and the section
 * number finds the lesson. Tapping a filled row opens ScheduleClassDetailActivity with a summary
 * built from the lesson map.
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

public class DayCourseListAdapter extends BaseAdapter {
    private CustomDate mSelectDate;

    /**
     * Copies day, month and year into a fresh CustomDate, so later changes to the caller's object
     * don't alter the rows. Passing null clears the selection, and refreshData then leaves the
     * rows untouched.
     */
    public void notifyDataSetChanged(CustomDate mDate){
        if(mDate!=null) {
            mSelectDate = new CustomDate();
            mSelectDate.day = mDate.day;
            mSelectDate.month = mDate.month;
            mSelectDate.year = mDate.year;
        }else{
            mSelectDate = null;
        }

        notifyDataSetChanged();
    }

    private Context context;

    public DayCourseListAdapter(Context context){
        this.context = context;
    }

    @Override public int getCount() {
        // The day always has twelve sections, whatever the data holds.
        return 12;
    }

    @Override public Object getItem(int arg0) {
        return null;
    }

    @Override public long getItemId(int arg0) {
        return arg0;
    }

    @Override public View getView(int arg0, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_day_course,null);

            holder = new ViewHolder();
            holder.itemWeekNumTxt = (TextView) convertView.findViewById(R.id.numTxtId);
            holder.itemCourseTxt = (TextView) convertView.findViewById(R.id.courseContentId);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Sections are 1-based: row 0 is section 1.
        int sectionNo = arg0+1;
        holder.itemWeekNumTxt.setText(""+sectionNo);
        refreshData(sectionNo,holder);

        return convertView;
    }

    private void refreshData(int section,ViewHolder holder){
        if(mSelectDate!=null) {
            String dateStr = mSelectDate.toString();
            // The text before the last '-' of the date string is the key into allWeekData, and the
            // full date string is part of the per-lesson key.
            String YM = dateStr.substring(0, dateStr.lastIndexOf("-"));
            String week = DateUtil.dayForWeek_String(dateStr);
            // The lookup key joins the date string, the weekday string from DateUtil and the
            // section number with '-'.
            String key = dateStr + "-" + week + "-" + section;
            WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(YM);

            Map item = null;
            if (mWeekMapInfo != null) {
                Object obj = mWeekMapInfo.getWeekMap().get(key);
                // Only Map values count as lessons. Anything else leaves the row empty.
                if (obj != null && obj instanceof Map) {
                    item = (Map) obj;
                }
            }

            String sectionCourse = "";
            ItemClickListener itemClickListener = null;
            if (item != null) {
                // Casting and unboxing assume startDate and endDate are both present as Long
                // values in every lesson map.
                long startDate = (Long) item.get("startDate");
                long endDate = (Long) item.get("endDate");
                String timeStr = DateUtil.one_to_one_getHourTime_From_to(startDate, endDate) + "\n";
                String courtStr = item.get("courseName") + "";
                // Appends the student name only when one is present. Otherwise the course line
                // simply ends.
                String studentName = item.get("studentName") == null ? "" : item.get("studentName") + "";
                if (!StringUtil.isEmpty(studentName)) {
                    courtStr += "-" + studentName + "\n";
                } else {
                    courtStr += "\n";
                }
                String addressStr = item.get("schoolAreaName") + " " + item.get("lessonRoom") + " " + item.get("seatNo") + "";
                sectionCourse = timeStr + courtStr + addressStr;
                // Concatenating a missing map value yields the text "null". This removes every
                // occurrence, so absent fields show as blanks.
                sectionCourse = sectionCourse.replace("null", "");

                itemClickListener = new ItemClickListener(context, item);
            }
            holder.itemCourseTxt.setText(sectionCourse);
            // Empty sections get a null listener. This clears any handler a recycled row kept from
            // an earlier lesson.
            holder.itemCourseTxt.setOnClickListener(itemClickListener);
        }
    }


    /**
     * Holds one lesson map and, when tapped, builds the detail activity's extras from it.
     */
    private class ItemClickListener implements View.OnClickListener{
        private Context context = null;
        private Map map = null;

        public ItemClickListener(Context context,Map map){
            this.context = context;
            this.map = map;
        }

        @Override
        public void onClick(View v) {
            Intent intent=new Intent();
            // Concatenation turns a missing businessType into "null". That string is not blank, so
            // it goes to the non-remedial branch below.
            String businessType=map.get("businessType")+"";//获取课程类型
            String scheduleTitle=map.get("courseName")+"";//题目
            intent.putExtra("studentNo", map.get("studentNo")+"");
            intent.putExtra("classCourseNo", map.get("classCourseNo")+"");
            intent.putExtra("lectureNo", map.get("lectureCount")+"");
            intent.putExtra("businessType", businessType);
            intent.putExtra("scheduleTitle", scheduleTitle);
            String time="上课时间:  "+DateUtil.one_to_one_getHourTime_From_to((Long)map.get("startDate"),(Long)map.get("endDate"))+"\n";
            String address="上课地点:  "+map.get("schoolAreaName")+"  "+map.get("lessonRoom")+"  "+map.get("seatNo");
            // Only a non-blank type adds a scheduleContent extra. The other extras are always
            // sent.
            if(!StringUtil.isBlank(businessType)){
                // Remedial lessons show their lecture count. The other branch shows the class
                // teacher and lesson hours instead. Both end with the time and place lines.
                if (businessType.equals("remedialClasses")) {//补课  businessType
                    String lectureCount = String.valueOf(map.get("lectureCount"));
                    String count = "讲次:  " + lectureCount + "\n";
                    String lessonHour = "";
                    String scheduleContent = count + lessonHour + time + address;
                    scheduleContent = scheduleContent.replace("null","");
                    intent.putExtra("scheduleContent", scheduleContent);
                }else{
                    String classTeacherName = "班主任:  " + map.get("classTeacherName") + "\n";
                    String lessonHour = "课时:  " + map.get("lessonHour") + "\n";
                    String scheduleContent = classTeacherName + lessonHour + time + address;
                    scheduleContent = scheduleContent.replace("null","");
                    intent.putExtra("scheduleContent", scheduleContent);
                }
            }
            intent.setClass(context, ScheduleClassDetailActivity.class);
            context.startActivity(intent);
        }
    }

    public class ViewHolder {
        TextView itemWeekNumTxt;
        TextView itemCourseTxt;
    }
}
