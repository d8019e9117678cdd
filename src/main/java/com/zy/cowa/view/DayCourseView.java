/*
 * Shows one day's course list inside a LinearLayout and moves the selected date forward or
 * backward by a number of days. dayAdd and dayMinus copy the given date, roll it across a month or
 * year boundary, store it as mSelectDate and hand it to the list adapter for redrawing. rightSilde
 * and leftSilde instead derive a start and end date from mSelectDate and pass them, with the
 * selected date, to the DayCourseLoadLisenter given at construction so the caller can load data.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zy.cowa.adapter.DayCourseListAdapter;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.lisenter.CalendarViewPagerLisenter;
import com.zy.cowa.utility.DateUtil;
import com.zy2.cowa.R;

public class DayCourseView extends LinearLayout {
	private CalendarViewPagerLisenter.SildeDirection mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
	private DayCourseListAdapter dayCourseListAdapter=null;
	private ListView courseListView;
	private Context context;
	private CustomDate mSelectDate;
	/**
	 * Receives the date ranges from rightSilde and leftSilde; when it is null those calls load
	 * nothing.
	 */
	private DayCourseLoadLisenter mDayCourseLoadLisenter;

	public interface DayCourseLoadLisenter {
		public void dataLoad(CustomDate startDate, CustomDate endDate,CustomDate selectDate);
	}

	/**
	 * Only calls super, so no layout, list or adapter is created; update checks the adapter for
	 * null for this reason.
	 */
	public DayCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DayCourseView(Context context,
			DayCourseLoadLisenter mDayCourseLoadLisenter) {
		super(context);
		this.context = context;
		this.mDayCourseLoadLisenter = mDayCourseLoadLisenter;
		init();
	}

	/**
	 * Inflates the layout, binds the list to a new adapter and sets a starting date; only the
	 * listener constructor runs it.
	 */
	private void init() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.day_course_layout, null);
		contentView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(contentView);
		courseListView = (ListView) contentView
				.findViewById(R.id.courseListViewId);
		dayCourseListAdapter = new DayCourseListAdapter(context);
		courseListView.setAdapter(dayCourseListAdapter);

		initDate();
	}

	private void initDate() {
		mSelectDate = new CustomDate();
	}

	public CustomDate getCustomDate() {
		return mSelectDate;
	}

	/**
	 * @param selectDate  选中日期 
	 * @param dayNum  加几天
	 * 
	 */
	public void dayAdd(CustomDate selectDate,int dayNum)
	{
		// Works on a new object, so the caller's date fields are not changed.
		mSelectDate = new CustomDate();
		mSelectDate.year=selectDate.year;
		mSelectDate.month=selectDate.month;
		mSelectDate.day=selectDate.day;
		
		int currentMonthDays = DateUtil.getMonthDays(mSelectDate.year,
				mSelectDate.month);
		// Handles one month of overflow: April 30 plus 3 with 30 days gives 33 > 30, so the month
		// becomes May and the day 3 - 30 + 30 = 3. December rolls to January of the next year.
		if(mSelectDate.day + dayNum>currentMonthDays){
			if (mSelectDate.month == 12) {
				mSelectDate.month=1;
				mSelectDate.year++;
			} else {
				mSelectDate.month++;
			}
			mSelectDate.day =dayNum-currentMonthDays+mSelectDate.day;
		}else{
			mSelectDate.day += dayNum;
		}
		dayCourseListAdapter.notifyDataSetChanged(mSelectDate);
	}
	
	
	public void dayMinus(CustomDate selectDate,int dayNum)
	{
		mSelectDate = new CustomDate();
		mSelectDate.year=selectDate.year;
		mSelectDate.month=selectDate.month;
		mSelectDate.day=selectDate.day;
		
		// Uses the length of the month before, because a borrow lands in it: March 2 minus 3, with
		// DateUtil giving February 28 days, ends as day 28 - 3 + 2 = 27 of February.
		int currentMonthDays = DateUtil.getMonthDays(mSelectDate.year,
				mSelectDate.month-1);
		if(mSelectDate.day - dayNum <1){
			if (mSelectDate.month == 1) {
				mSelectDate.month=12;
				mSelectDate.year--;
			} else {
				mSelectDate.month--;
			}
			mSelectDate.day =currentMonthDays-dayNum+mSelectDate.day;
		}else{
			mSelectDate.day -= dayNum;
		}
		dayCourseListAdapter.notifyDataSetChanged(mSelectDate);
	}
	
	public void rightSilde() {
		mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
		// Start comes from DateUtil.getDateF. The end is the getNextDateF date passed to
		// modifiDayForObject with that month's day count from getMonthDays.
		CustomDate startDate = DateUtil.getDateF(mSelectDate);
		CustomDate nextCustomDate = DateUtil.getNextDateF(mSelectDate);
		CustomDate endDate = CustomDate.modifiDayForObject(nextCustomDate,
				DateUtil.getMonthDays(nextCustomDate.year, nextCustomDate.month));
		if (mDayCourseLoadLisenter != null)
			mDayCourseLoadLisenter.dataLoad(startDate, endDate,mSelectDate);
	}

	public void leftSilde() {
		mDirection = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
		// Mirrors rightSilde one step back: the range starts at getLastDateF and ends at the
		// getDateF date combined with its month's day count.
		CustomDate startDate = DateUtil.getLastDateF(mSelectDate);
		CustomDate preCustomDate = DateUtil.getDateF(mSelectDate);
		CustomDate endDate = CustomDate.modifiDayForObject(preCustomDate,
				DateUtil.getMonthDays(preCustomDate.year, preCustomDate.month));
		if (mDayCourseLoadLisenter != null)
			mDayCourseLoadLisenter.dataLoad(startDate, endDate,mSelectDate);
	}

	/**
	 * Redraws the list for the current selected date without asking the listener for new data.
	 */
	public void update() {
		if (dayCourseListAdapter != null)
			dayCourseListAdapter.notifyDataSetChanged(mSelectDate);
	}
}
