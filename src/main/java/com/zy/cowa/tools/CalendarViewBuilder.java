package com.zy.cowa.tools;

import android.content.Context;

import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.view.CalendarView;

/**
 * Makes the calendar views of the timetable's pagers. Every view made by one builder, month and
 * week alike, shares the chosen day.
 */
public class CalendarViewBuilder {
	/** The chosen day, today at first. */
	private CustomDate mClickDate = new CustomDate();

	/**
	 * count views of the given style (CalendarView.MONTH_STYLE or WEEK_STYLE).
	 */
	public CalendarView[] createMassCalendarViews(Context context, int count, int style, CalendarView.CallBack callBack) {
		CalendarView[] calendarViews = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			calendarViews[i] = new CalendarView(context, style, mClickDate, callBack);
		}
		return calendarViews;
	}
}
