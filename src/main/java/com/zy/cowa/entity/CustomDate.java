package com.zy.cowa.entity;

import java.util.Calendar;

/**
 * A calendar day of the timetables. month is 1-based (1 = January) and week is the day of the
 * week, 0 = Sunday to 6 = Saturday. A new CustomDate is today.
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;
    public int week;

    public CustomDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * A copy of date in the same year and month with the given day of the month.
     */
    public static CustomDate modifiDayForObject(CustomDate date, int day) {
        CustomDate modifiDate = new CustomDate();
        modifiDate.year = date.year;
        modifiDate.month = date.month;
        modifiDate.day = day;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(modifiDate.year, modifiDate.month - 1, day);
        modifiDate.week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return modifiDate;
    }

    /**
     * The date as "year-month-day" without zero padding, e.g. "2016-3-5": the form sent to the
     * server as startDate/endDate and the form of the timetable cache keys
     * (DateUtil.getYearMouthDay gives the same form).
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
