package com.zy.cowa.lisenter;

import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.view.DayCourseView;

/**
 * Page listener of the day timetable: the day turned to shows its date and asks for its months'
 * lessons.
 */
public class DayViewPagerLisenter extends CalendarViewPagerLisenter {

	public DayViewPagerLisenter(CalendarViewPagerAdapter1<DayCourseView> mAdapter) {
		super(mAdapter);
	}
}
