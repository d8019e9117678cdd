package com.zy.cowa.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager of the month and week calendars of the timetable.
 */
public class CalendarViewPager extends CustomViewPager {

	public CalendarViewPager(Context context) {
		super(context);
	}

	public CalendarViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
