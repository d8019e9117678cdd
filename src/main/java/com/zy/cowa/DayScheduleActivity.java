/*
 * Shows a day-by-day course schedule in a pager of three reused DayCourseView pages, and fills the
 * shared month cache ScheduleMainActivity1.allWeekData from the curriculum API. On create it
 * labels today's date and requests the span from DateUtil.getLastDateF(today) to the end built
 * from getNextDateF(today). After that, each page calls back through mDayCourseLoadLisenter with
 * its own range. loadData starts a LoadDataTask only when the start or end month key is missing
 * from the cache. The task parses each course into its month's WeekMapInfo and then tells the
 * pages to redraw.
 */
package com.zy.cowa;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.entity.WeekMapInfo;
import com.zy.cowa.lisenter.DayViewPagerLisenter;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.CustomViewPager;
import com.zy.cowa.view.DayCourseView;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//1.进来就拉取查询数据
public class DayScheduleActivity extends BaseActivity {
	private TextView dateView; //日期
	private CustomViewPager dayViewPager;
	private CalendarViewPagerAdapter1<DayCourseView> dayPagerAdapter;
	
	/**
	 * Set to false by the first finished load: that load redraws the current page and its two
	 * neighbours, and later loads redraw only the current page.
	 */
	private boolean isLoadFirst = true; //是否第一次加载数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_day_shcedule_layout);
		// Without a logged-in user neither the views nor the first load are set up, and dateView
		// stays null.
		if (UserInfoCofig.userInfo != null) {
			initView();
			initData();
		}
	}
	
	private void initView(){
		dateView = (TextView) findViewById(R.id.dateViewId);
		dayViewPager = (CustomViewPager) findViewById(R.id.dayViewPagerId);
		//daySchedule
		DayCourseView[] dayCourseViews = new DayCourseView[3]; 
		// All three pages report range changes to the same listener, so any of them can trigger
		// loadData.
		for(int i =0;i<3;i++){
			dayCourseViews[i] = new DayCourseView(this, mDayCourseLoadLisenter);
		}
		dayPagerAdapter = new CalendarViewPagerAdapter1<DayCourseView>(dayCourseViews);
		dayViewPager.setAdapter(dayPagerAdapter);
		dayViewPager.setCurrentItem(498);
		dayViewPager.setOnPageChangeListener(new DayViewPagerLisenter(dayPagerAdapter));
	}
	
	private void initData() {
		CustomDate curDate = new CustomDate();
		String week=  DateUtil.dayForWeek_String(curDate.toString());
		String selectDate_s = curDate.month+"月"+curDate.day+"日 "+week;
		dateView.setText(selectDate_s);
		CustomDate lastDateF = DateUtil.getLastDateF(curDate);
		CustomDate nextDateF = DateUtil.getNextDateF(curDate);
		// The range end is built by modifiDayForObject from nextDateF and the day count
		// getMonthDays gives for that date's year and month.
		CustomDate nextDateL = CustomDate.modifiDayForObject(nextDateF, DateUtil.getMonthDays(nextDateF.year, nextDateF.month));
		loadData(lastDateF, nextDateL);
	}
	
	private DayCourseView.DayCourseLoadLisenter mDayCourseLoadLisenter = new DayCourseView.DayCourseLoadLisenter() {
		@Override
		public void dataLoad(CustomDate startDate, CustomDate endDate,
				CustomDate mSelectDate) {
			// The header is rebuilt the same way as in initData, from the date the page reports as
			// selected.
			String week=  DateUtil.dayForWeek_String(mSelectDate.toString());
			String selectDate_s = mSelectDate.month+"月"+mSelectDate.day+"日 "+week;
			dateView.setText(selectDate_s);
			loadData(startDate, endDate);
		}
	};
	
	private void loadData(CustomDate startDate,CustomDate endDate){
		String startDateYm = startDate.year+"-"+startDate.month;
		String endDateYm = endDate.year+"-"+endDate.month;
		// Keys are unpadded year-month strings such as 2024-3, and the request is skipped only
		// when both the start and end months are already cached.
		if(!ScheduleMainActivity1.allWeekData.containsKey(startDateYm) ||
				!ScheduleMainActivity1.allWeekData.containsKey(endDateYm)){
			new LoadDataTask().execute(startDate,endDate);
		}
	}
	
	private class LoadDataTask extends AsyncTask<CustomDate, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(CustomDate... params) {
			try {
				CustomDate startDate = params[0];
				CustomDate endDate = params[1];
				
				String url = Config.API_HOST + "/api/teacher_app/curriculum";
				Map<String, String> formMap = new HashMap<String, String>();
				// Both teacher numbers go with every request, and the dates are sent in
				// CustomDate.toString form.
				formMap.put("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo());
				formMap.put("StmsTeacherNo",UserInfoCofig.userInfo.getStmsTeacherNo());
				formMap.put("startDate", startDate.toString());
				formMap.put("endDate", endDate.toString());
				String result = NetHelper.GetContentFromUrlByPostMapParams(url, formMap); // 获取课程节次信息
				if (!StringUtil.isBlank(result)) {
					// 解析JSON数据
					JSONObject jsonResult = new JSONObject(result);
					JSONArray jsonArry = jsonResult.getJSONObject("data").getJSONArray("itemList");
					// Months are marked as loaded once the reply has an itemList, so an empty one
					// still stops loadData from fetching this range again, and a malformed one doesn't.
					addWeekMap(startDate,endDate);
					Long startTime;
					for (int i = 0; i < jsonArry.length(); i++) {
						JSONObject jsonObject = jsonArry.getJSONObject(i);	
						startTime = jsonObject.optLong("startDate");
						
						String ymd = DateUtil.getYearMouthDay(startTime);
						// This drops the day part, so 2024-3-15 gives 2024-3. It must match the
						// unpadded keys built in loadData and addWeekMap for later cache checks to
						// hit.
						String ym = ymd.substring(0, ymd.lastIndexOf("-"));
						String weekDay = DateUtil.one_to_one_getWeek(startTime);
						int lineNo = DateUtil.getLineNumberFromDay(startTime);
						// The key joins the date, weekday and line number derived from the start
						// time, so two courses with the same key overwrite each other in the month
						// map.
						String key = ymd+ "-" + weekDay + "-" + lineNo;
						
						WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(ym);
						// A course whose month lies outside the requested range still gets its own
						// WeekMapInfo here.
						if(mWeekMapInfo ==null){
							mWeekMapInfo = new WeekMapInfo();
							ScheduleMainActivity1.allWeekData.put(ym, mWeekMapInfo);
						}
						Map map = JsonUtil.toMap(jsonObject);
						mWeekMapInfo.getWeekMap().put(key, map);
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A blank reply or any caught exception ends here with false, and onPostExecute
			// redraws the pages regardless of this value.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			boolean isDismissFlag =  disMissProgressDialog();
			if(isDismissFlag){//dialog框消失了则继续执行下面，否则将造成多次加载数据
			    int curIndex = dayViewPager.getCurrentItem();
				if(isLoadFirst){
					isLoadFirst = false;
					// Offsets -1, 0 and 1 cover the previous, current and next page, and a page
					// for which getCurView returns null is skipped.
					for(int i=-1;i<2;++i){
						int index = curIndex+i;
					    DayCourseView dayCourseView = dayPagerAdapter.getCurView(index);
					    if(dayCourseView !=null){
					    	dayCourseView.update();
					    }
					}
				}else{
				    DayCourseView dayCourseView = dayPagerAdapter.getCurView(curIndex);
				    dayCourseView.update();				
				}
			}
		}
	}
	
	//为起止日期之间的每个月建立空的周数据
	private void addWeekMap(CustomDate startDate,CustomDate endDate){
		int difY = endDate.year-startDate.year;
		// Months are counted inclusively. From 2023-11 to 2024-2, difM is 1*12+2-11+1 = 4, and the
		// loop yields 2023-11, 2023-12, 2024-1 and 2024-2, carrying month overflow into the year.
		// An end before the start gives a difM of zero or less and adds nothing.
		int difM = difY*12+endDate.month-startDate.month+1;
		for(int i=0;i<difM;++i){
			int month = startDate.month - 1 + i;
			int dy = month/12;
			int year = startDate.year+dy;
			month = month%12 + 1;
			String ym = year+"-"+month;
    		WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(ym);
    		// Months already cached keep their entries, and only missing ones get an empty
    		// WeekMapInfo.
    		if(mWeekMapInfo ==null){
    			WeekMapInfo mWeekMapInfo1 = new WeekMapInfo();
    			ScheduleMainActivity1.allWeekData.put(ym, mWeekMapInfo1);
    		}
    	}
	}
}
