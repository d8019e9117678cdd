/*
 * Displays one week of courses as a header of seven dated weekday labels over a course list. All
 * of it is anchored on the Sunday kept in mWeekSunDate, which starts at the next Sunday from
 * today. weekAdd and weekMinus move that Sunday by whole weeks and refresh the list. fillWeekDate
 * rewrites the header labels from it and then refreshes the list. The slide methods turn the
 * anchor into a start and end date and hand them to the WeekCourseLoadLisenter.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.WeekCourseListAdapter;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.lisenter.CalendarViewPagerLisenter;
import com.zy.cowa.utility.DateUtil;
import com.zy2.cowa.R;

public class WeekCourseView extends LinearLayout {
	/**
	 * The Sunday that ends the shown week; every date shown or computed here derives from it.
	 */
	private CustomDate mWeekSunDate;
	private TextView yearViewTxt,weekMonTxt,weekTueTxt,weekWedTxt,weekThuTxt,weekFriTxt,weekSatTxt,weekSunTxt;
	private ListView courseListView;
	private WeekCourseListAdapter weekCourseListAdapter;
	private WeekCourseLoadLisenter mWeekCourseLoadLisenter;
	/**
	 * Only ever set to NO_SILDE here, by both slide methods.
	 */
	private CalendarViewPagerLisenter.SildeDirection mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
	private Context context;

	/**
	 * Days per week, used as the step when moving the anchor and as the number of header labels.
	 */
	private static final int WEEK = 7;

	public WeekCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only this constructor inflates the layout and builds the adapter, so the header, list and
	 * week-moving methods need a view made this way.
	 */
	public WeekCourseView(Context context, WeekCourseLoadLisenter mWeekCourseLoadLisenter) {
		super(context);
		this.context = context;
		this.mWeekCourseLoadLisenter = mWeekCourseLoadLisenter;
		init();
	}
	
	private void init(){
		View contentView = LayoutInflater.from(context).inflate(R.layout.week_course_layout, null);
		contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.addView(contentView);
		
		yearViewTxt = (TextView)contentView.findViewById(R.id.yearViewId);
		weekMonTxt = (TextView)contentView.findViewById(R.id.weekMonTxtId);
		weekTueTxt = (TextView)contentView.findViewById(R.id.weekTueTxtId);
		weekWedTxt = (TextView)contentView.findViewById(R.id.weekWedTxtId);
		weekThuTxt = (TextView)contentView.findViewById(R.id.weekThuTxtId);
		weekFriTxt = (TextView)contentView.findViewById(R.id.weekFriTxtId);
		weekSatTxt = (TextView)contentView.findViewById(R.id.weekSatTxtId);
		weekSunTxt = (TextView)contentView.findViewById(R.id.weekSunTxtId);
		
		courseListView = (ListView)contentView.findViewById(R.id.courseListViewId);
		weekCourseListAdapter = new WeekCourseListAdapter(context);
		courseListView.setAdapter(weekCourseListAdapter);
		
		initDate();
	}
	
	/**
	 * Anchors the view on the next Sunday from the current date, as worked out by
	 * DateUtil.getNextSunday.
	 */
	private void initDate(){
		CustomDate curDate = new CustomDate();
		mWeekSunDate = DateUtil.getNextSunday(curDate);
	}
	
	/**
	 * Walks back from Sunday (i = 6) to Monday (i = 0), one day per step, rolling into the
	 * previous month when the day falls below 1. Example: with Sunday on 3 March and a 28-day
	 * February, it writes 3.3, 3.2 and 3.1, then moves to February at day 28 and writes 2.28 down
	 * to Monday 2.25.
	 */
	public void fillWeekDate(){
		CustomDate tempDate = new CustomDate();
		tempDate.year = mWeekSunDate.year;
		tempDate.month = mWeekSunDate.month;
		tempDate.day = mWeekSunDate.day;
		// The previous month's length is worked out once, before the loop, since the walk crosses
		// at most one month boundary.
		int lastMonDays = DateUtil.getMonthDays(tempDate.year, tempDate.month-1);
		int day = tempDate.day;
		for (int i = WEEK-1; i >= 0; i--) {
			if (day < 1) {
				tempDate.month--;
				if (tempDate.month == 0) {
					tempDate.month = 12;
					tempDate.year--;
				}
				day = lastMonDays;
			}
			CustomDate date = CustomDate.modifiDayForObject(tempDate, day);
			DateUtil.isToday(date);
			StringBuffer buff = new StringBuffer();
			buff.append(date.month).append(".");
			buff.append(date.day);
			switch (i) {
			case 0:
				weekMonTxt.setText(buff.toString()+"\n周一");
				// The year label comes from Monday, so a week that starts in December shows the
				// earlier year.
				yearViewTxt.setText(""+date.year);
				break;
			case 1:
				weekTueTxt.setText(buff.toString()+"\n周二");
				break;
			case 2:
				weekWedTxt.setText(buff.toString()+"\n周三");
				break;
			case 3:
				weekThuTxt.setText(buff.toString()+"\n周四");
				break;
			case 4:
				weekFriTxt.setText(buff.toString()+"\n周五");
				break;
			case 5:
				weekSatTxt.setText(buff.toString()+"\n周六");
				break;
			case 6:
				weekSunTxt.setText(buff.toString()+"\n周日");
				break;

			default:
				break;
			}
			day--;
		}
		
		// The header is rewritten only here; weekAdd and weekMinus refresh the list but not the
		// labels.
		update();
	}
	
	public CustomDate getCustomDate(){
		return mWeekSunDate;
	}

	/**
	 * Moves the anchor forward by iDay weeks from a copy of customDate, carrying once into the
	 * next month or year. Example: 28 January plus one week gives 35, which is past January's 31
	 * days, so the result is 4 February.
	 */
	public void weekAdd(CustomDate customDate,int iDay){
		mWeekSunDate = new CustomDate();
		mWeekSunDate.year = customDate.year;
		mWeekSunDate.month = customDate.month;
		mWeekSunDate.day = customDate.day;
		
		int lastdays = DateUtil.getMonthDays(mWeekSunDate.year, mWeekSunDate.month);
		if (mWeekSunDate.day + iDay*WEEK > lastdays) {
			if (mWeekSunDate.month == 12) {
				mWeekSunDate.month = 1;
				mWeekSunDate.year++;
			}else {
				mWeekSunDate.month++;
			}
			mWeekSunDate.day = mWeekSunDate.day + iDay*WEEK - lastdays;
		}else {
			mWeekSunDate.day = mWeekSunDate.day + iDay*WEEK;
		}
		// The adapter receives the new Sunday so the course list follows the moved week.
		weekCourseListAdapter.notifyDataSetChanged(mWeekSunDate);
	}
	
	/**
	 * Moves the anchor back by iDay weeks, borrowing the previous month's length when the day
	 * drops below 1. Example: 3 March minus one week gives -4, so with a 28-day February the
	 * result is 28 - 7 + 3 = 24 February. From January it moves to December of the year before.
	 */
	public void weekMinus(CustomDate customDate,int iDay){
		mWeekSunDate = new CustomDate();
		mWeekSunDate.year = customDate.year;
		mWeekSunDate.month = customDate.month;
		mWeekSunDate.day = customDate.day;
		
		int lastdays = DateUtil.getMonthDays(mWeekSunDate.year, mWeekSunDate.month-1);
		if (mWeekSunDate.day - iDay*WEEK < 1) {
			if (mWeekSunDate.month == 1) {
				mWeekSunDate.month = 12;
				mWeekSunDate.year--;
			}else {
				mWeekSunDate.month--;
			}
			mWeekSunDate.day = lastdays- iDay*WEEK + mWeekSunDate.day;
		}else {
			mWeekSunDate.day = mWeekSunDate.day - iDay*WEEK;
		}
		weekCourseListAdapter.notifyDataSetChanged(mWeekSunDate);
	}
	
	/**
	 * Asks the listener for the range from DateUtil.getDateF of the anchor through the last day of
	 * the month of DateUtil.getNextDateF. Nothing happens if no listener was given.
	 */
	public void rightSilde(){
		mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
		CustomDate mStartDate = DateUtil.getDateF(mWeekSunDate);
		CustomDate nextDate = DateUtil.getNextDateF(mWeekSunDate);
		// Setting the day to the month's length gives that month's last day.
		CustomDate mEndDate = CustomDate.modifiDayForObject(nextDate, DateUtil.getMonthDays(nextDate.year, nextDate.month));
		if (mWeekCourseLoadLisenter != null) {
			mWeekCourseLoadLisenter.dataLoad(mStartDate, mEndDate);
		}
	}
	
	/**
	 * Asks the listener for the range from DateUtil.getLastDateF of the anchor through the last
	 * day of the month of DateUtil.getDateF.
	 */
	public void leftSilde(){
		mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;

		CustomDate mStartDate = DateUtil.getLastDateF(mWeekSunDate);
		CustomDate nextDate = DateUtil.getDateF(mWeekSunDate);
		CustomDate mEndDate = CustomDate.modifiDayForObject(nextDate, DateUtil.getMonthDays(nextDate.year, nextDate.month));
		if (mWeekCourseLoadLisenter != null) {
			mWeekCourseLoadLisenter.dataLoad(mStartDate, mEndDate);
		}
	}
	
	/**
	 * The null check lets this run before init has built the adapter.
	 */
	public void update(){
		if (weekCourseListAdapter != null) {
			weekCourseListAdapter.notifyDataSetChanged(mWeekSunDate);
		}
	}
	
	/**
	 * Callback through which the slide methods ask the owner to load courses for an inclusive
	 * start and end date.
	 */
	public interface WeekCourseLoadLisenter{
		public void dataLoad(CustomDate mStartDate, CustomDate mEndDate);
	}
}
