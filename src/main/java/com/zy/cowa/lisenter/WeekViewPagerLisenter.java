package com.zy.cowa.lisenter;

import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.view.WeekCourseView;

/**
 * Page listener of the week timetable: the week turned to asks for its months' lessons.
 */
public class WeekViewPagerLisenter extends CalendarViewPagerLisenter {

	public WeekViewPagerLisenter(CalendarViewPagerAdapter1<WeekCourseView> mAdapter) {
		super(mAdapter);
	}
}
