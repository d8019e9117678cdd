/*
 * Shows a teacher's weekly course schedule in a paged view and fetches the course data from the
 * curriculum API in the background. Fetched items are stored in the shared, month-keyed map
 * ScheduleMainActivity1.allWeekData. onCreate builds three WeekCourseView pages, and initData then
 * requests a range around the current date; both happen only when UserInfoCofig.userInfo is set.
 * Pages ask for more data through mWeekCourseLoadLisenter, which goes to loadData, and loadData
 * starts a LoadDataTask only when the range's start or end month key is absent. Once the task ends
 * and the progress dialog reports it was dismissed, the current page is refreshed; on the first
 * load its two neighbours are refreshed as well.
 */
package com.zy.cowa;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.entity.WeekMapInfo;
import com.zy.cowa.lisenter.WeekViewPagerLisenter;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.CustomViewPager;
import com.zy.cowa.view.WeekCourseView;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekScheduleActivity extends BaseActivity {
	private CustomViewPager weekViewPager;
	private CalendarViewPagerAdapter1<WeekCourseView> weekPagerAdapter;
	/**
	 * Stays true until the first task finishes with the dialog dismissed; it decides whether
	 * onPostExecute refreshes three pages or only the current one.
	 */
	private boolean isLoadFirst = true;
	/**
	 * Shared by every WeekCourseView, so ranges the pages ask for go through the same month-key
	 * check in loadData as the initial load.
	 */
	private WeekCourseView.WeekCourseLoadLisenter mWeekCourseLoadLisenter = new WeekCourseView.WeekCourseLoadLisenter() {

		@Override
		public void dataLoad(final CustomDate startDate, final CustomDate endDate) {
			loadData(startDate, endDate);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_week_shcedule_layout);
		// Without user info nothing is set up and weekViewPager stays null; the task also reads
		// teacher numbers from userInfo, so it must be non-null before loadData runs.
		if (UserInfoCofig.userInfo != null) {
			initView();
			initData();
		}
	}


	private void initView() {
		weekViewPager = (CustomViewPager) findViewById(R.id.weekViewPagerId);
		// The adapter gets exactly three views, all wired to the same load listener.
		WeekCourseView[] weekCourseViews = new WeekCourseView[3];
		for (int i = 0; i < weekCourseViews.length; i++) {
			weekCourseViews[i] = new WeekCourseView(this,mWeekCourseLoadLisenter);
		}
		weekPagerAdapter = new CalendarViewPagerAdapter1<WeekCourseView>(weekCourseViews);
		weekViewPager.setAdapter(weekPagerAdapter);
		weekViewPager.setCurrentItem(498);
		weekViewPager.setOnPageChangeListener(new WeekViewPagerLisenter(weekPagerAdapter));
	}

	private void initData() {
		/*
		 * 首次选先加载当前周或者当前月
		 */
		final CustomDate curDate = new CustomDate();
		final CustomDate  lastDateF = DateUtil.getLastDateF(curDate);
		final CustomDate  nextDateF = DateUtil.getNextDateF(curDate);
		/*
		 * 取下一个月的末尾日期
		 */
		final CustomDate  nextDateL = CustomDate.modifiDayForObject(nextDateF,DateUtil.getMonthDays(nextDateF.year, nextDateF.month));
		// The request spans from lastDateF to the final day of nextDateF's month, because that day
		// is the month's day count.
		loadData(lastDateF, nextDateL);
	}
	/**
	 * 根据选取的周加载数据<br>
	 * 
	 * @param startDate
	 * @param endDate
	 */
	private void loadData(final CustomDate startDate, final CustomDate endDate) {
		// 判断月份是否已经加载过
		String star = startDate.year+"-"+startDate.month;
		// Keys are year and month joined by "-" without padding, so month 3 of year Y gives "Y-3";
		// they must match the keys built in addWeekMap and doInBackground.
		String lastDate = endDate.year+"-"+endDate.month;
		// Only the start and end months are checked, so months in between are never consulted when
		// deciding whether to fetch.
		if(!ScheduleMainActivity1.allWeekData.containsKey(star) || !ScheduleMainActivity1.allWeekData.containsKey(lastDate)){
			LoadDataTask task = new LoadDataTask();
			task.execute(startDate,endDate);
		}
	}
	
	
	
	/**
	 * 根据开始日期和结束月份，初始化月和周的映射<br>
	 * 
	 * @param startDate
	 * @param endDate
	 */
	private void addWeekMap(final CustomDate startDate, final CustomDate endDate) {
		// Worked example: start month 11 of year Y and end month 2 of Y+1 give difY = 1 and difM =
		// 12 + 2 - 11 + 1 = 4; the loop then yields months 11, 12, 1, 2 with year offsets 0, 0, 1,
		// 1.
		final int difY = endDate.year - startDate.year;
		final int difM = (difY * 12 + endDate.month) - startDate.month + 1;// 一共多少个月
		for (int i = 0; i < difM; i++) {// 初始化所有月和周的映射
			int month = (startDate.month - 1 + i) % 12 + 1;
			int dy = (startDate.month - 1 + i) / 12;
			int year = startDate.year + dy;
			final String ym = year + "-" + month;
			WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(ym);
			// Only missing months get a new WeekMapInfo; existing entries, with courses already
			// stored in them, are kept.
			if (mWeekMapInfo == null) {
				mWeekMapInfo = new WeekMapInfo();
				ScheduleMainActivity1.allWeekData.put(ym, mWeekMapInfo);
			}
		}
	}

	
	
	/**
	 * 异步加载课表<br>
	 */
    private class LoadDataTask extends AsyncTask<CustomDate, Integer, Boolean> {

    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		showProgressDialog();
    	}

    	@SuppressWarnings("rawtypes")
		@Override
    	protected Boolean doInBackground(CustomDate... params) {
			// Any failure, whether network, malformed JSON or a missing "data" or "itemList",
			// lands in the catch and yields false without creating month entries.
			try {
				final CustomDate startDate = params[0];
				final CustomDate endDate = params[1];
				final String url =Config.API_HOST + "/api/teacher_app/curriculum";		
				final Map<String, String> formMap = new HashMap<String, String>();
				formMap.put("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo());
				formMap.put("StmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
				formMap.put("startDate", startDate.toString());
				formMap.put("endDate", endDate.toString());
				String result = NetHelper.GetContentFromUrlByPostMapParams(url, formMap);// 网络请求
				// A blank reply returns false and leaves the shared map untouched.
				if (!StringUtil.isBlank(result)) {
					final JSONObject jsonResult = new JSONObject(result);
					final JSONArray jsonArry = jsonResult.getJSONObject("data").getJSONArray("itemList");
					// Month entries are created only after a reply with an itemList, so a failed
					// request leaves them absent and loadData will retry.
					addWeekMap(startDate, endDate);
					for (int i = 0; i < jsonArry.length(); i++) {
						final JSONObject jsonObject = jsonArry.getJSONObject(i);
						
						
						// optLong gives 0 when "startDate" is absent, so such an item is filed
						// under the date derived from time 0.
						Long startTime = jsonObject.optLong("startDate");
						final String ymd = DateUtil.getYearMouthDay(startTime);
						// Strips the text after the last "-" of the year-month-day string to get
						// the month key; it must match loadData's "year-month" form, or the loaded
						// check never sees it.
						final String ym = ymd.substring(0, ymd.lastIndexOf("-"));
						final String weekDay = DateUtil.one_to_one_getWeek(startTime);
						final int lineNo = DateUtil.getLineNumberFromDay(startTime);
						
						final String key = ymd + "-" + weekDay + "-" + lineNo;
						WeekMapInfo mWeekMapInfo = ScheduleMainActivity1.allWeekData.get(ym);
						// An item whose month lies outside the requested range still gets its own
						// month entry here.
						if (mWeekMapInfo == null) {
							mWeekMapInfo = new WeekMapInfo();
							ScheduleMainActivity1.allWeekData.put(ym, mWeekMapInfo);
						}
						final Map map =JsonUtil.toMap(jsonObject);
						mWeekMapInfo.getWeekMap().put(key, map);
					}
					
					// True even for an empty itemList, and by then addWeekMap has already marked
					// the months as loaded.
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    		return false;
    	}
    	
    	@SuppressWarnings({ "rawtypes", "unchecked" })
		@Override
    	protected void onPostExecute(Boolean result) {
    		super.onPostExecute(result);
    		// Pages are refreshed only when disMissProgressDialog returns true; the task's Boolean
    		// result is not consulted here.
    		final boolean isDismissFlag = disMissProgressDialog(); //解析完毕后关闭对话框 
    		if(isDismissFlag){
    			final int curIndex = weekViewPager.getCurrentItem();
    			if(isLoadFirst){
    				isLoadFirst = false;
    				// With i from -1 to 1 this covers the current page and both neighbours;
    				// getCurView may return null for these indexes, hence the check.
    				for (int i = -1; i < 2; i++) {
    					final int index = curIndex + i;
    					final WeekCourseView weekView = weekPagerAdapter.getCurView(index);
    					if (weekView != null) {
    						weekView.update();
    					}
    				}
    			}else{
    				final WeekCourseView weekView = weekPagerAdapter.getCurView(curIndex);
					weekView.update();
    			}
    		}
    	}
    }
}
