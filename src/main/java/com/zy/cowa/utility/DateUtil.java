package com.zy.cowa.utility;

import com.zy.cowa.entity.CustomDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers of the timetable screens. Weeks run from Monday to Sunday and months are
 * 1-based. Dates of the timetable cache are written "year-month-day" without zero padding, the
 * same form as CustomDate.toString(), and weekdays as "周一" to "周日".
 */
public class DateUtil {
    /**
     * "yyyy-MM-dd", e.g. "2016-03-05".
     */
    public static SimpleDateFormat format_Y_M_D = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * "yyyy-MM-dd HH:mm:ss", e.g. "2016-03-05 14:30:00".
     */
    public static SimpleDateFormat format_Y_MM_DD_HH_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Start and end of the current timetable query; cleared when the timetable screen opens.
     */
    public static Date startQueryDate;
    public static Date endQueryDate;

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Number of days of a month. Month 0 is December of the year before and month 13 January of
     * the year after, so callers may pass month - 1 or month + 1.
     */
    public static int getMonthDays(int year, int month) {
        if (month < 1) {
            month += 12;
            year--;
        } else if (month > 12) {
            month -= 12;
            year++;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The first day of the month of date.
     */
    public static CustomDate getDateF(CustomDate date) {
        return CustomDate.modifiDayForObject(date, 1);
    }

    /**
     * The first day of the month before the month of date.
     */
    public static CustomDate getLastDateF(CustomDate date) {
        CustomDate lastDate = new CustomDate();
        if (date.month == 1) {
            lastDate.year = date.year - 1;
            lastDate.month = 12;
        } else {
            lastDate.year = date.year;
            lastDate.month = date.month - 1;
        }
        return CustomDate.modifiDayForObject(lastDate, 1);
    }

    /**
     * The first day of the month after the month of date.
     */
    public static CustomDate getNextDateF(CustomDate date) {
        CustomDate nextDate = new CustomDate();
        if (date.month == 12) {
            nextDate.year = date.year + 1;
            nextDate.month = 1;
        } else {
            nextDate.year = date.year;
            nextDate.month = date.month + 1;
        }
        return CustomDate.modifiDayForObject(nextDate, 1);
    }

    /**
     * The Monday of the week of date.
     */
    public static CustomDate getWeekFirstDate(CustomDate date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek(calendar));
        return toCustomDate(calendar);
    }

    /**
     * The Sunday of the week of date.
     */
    public static CustomDate getWeekLastDate(CustomDate date) {
        Calendar calendar = toCalendar(date);
        calendar.add(Calendar.DAY_OF_MONTH, 7 - dayOfWeek(calendar));
        return toCustomDate(calendar);
    }

    /**
     * The Sunday that ends the week of date; date itself when it is a Sunday.
     */
    public static CustomDate getNextSunday(CustomDate date) {
        return getWeekLastDate(date);
    }

    public static boolean isToday(CustomDate date) {
        CustomDate today = new CustomDate();
        return today.year == date.year && today.month == date.month && today.day == date.day;
    }

    /**
     * The day of time as "year-month-day" without zero padding, e.g. "2016-3-5", the same form as
     * CustomDate.toString().
     */
    public static String getYearMouthDay(long time) {
        return new SimpleDateFormat("yyyy-M-d").format(new Date(time));
    }

    /**
     * time as "yyyy-MM-dd HH:mm"; "" when there is no time.
     */
    public static String getYearMouthDayHHMM(Long time) {
        if (time == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * The section (1 to 12) of the day timetable that time falls in: one section per hour, 8:00
     * to 8:59 is section 1, 19:00 and later section 12, anything before 9:00 section 1.
     */
    public static int getLineNumberFromDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int line = calendar.get(Calendar.HOUR_OF_DAY) - 7;
        if (line < 1) {
            line = 1;
        } else if (line > 12) {
            line = 12;
        }
        return line;
    }

    /**
     * The weekday of time, "周一" to "周日".
     */
    public static String one_to_one_getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * time as "yyyy-MM-dd".
     */
    public static String one_to_one_getYearMouthDay(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * time as "MM-dd".
     */
    public static String one_to_one_getMouthDay(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /**
     * The clock times of start and end, e.g. "08:00-09:30".
     */
    public static String one_to_one_getHourTime_From_to(long startTime, long endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(startTime)) + "-" + format.format(new Date(endTime));
    }

    /**
     * The weekday of a "year-month-day" date as 1 (Monday) to 7 (Sunday); 0 when the text is no
     * date.
     */
    public static int dayForWeek(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-M-d").parse(date));
            return dayOfWeek(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The weekday of a "year-month-day" date, "周一" to "周日"; "" when the text is no date.
     */
    public static String dayForWeek_String(String date) {
        int week = dayForWeek(date);
        if (week == 0) {
            return "";
        }
        return WEEK_NAMES[week % 7];
    }

    /**
     * Days from start to end counting both, e.g. Monday to Wednesday of one week gives 3 and a
     * day to itself gives 1.
     */
    public static int dateDiff(Date end, Date start) {
        long endDay = startOfDay(end).getTimeInMillis();
        long startDay = startOfDay(start).getTimeInMillis();
        // Rounding absorbs the hour that a daylight saving change adds or removes.
        return (int) Math.round((endDay - startDay) / (double) DAY_MILLIS) + 1;
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static int getYearForStr() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1 to 12.
     */
    public static int getMouthForStr() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * The first day of the current month.
     */
    public static Date getCalcMonthFirstDay() {
        Calendar calendar = startOfDay(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * The last day of the current month.
     */
    public static Date getCalcMonthEndDay() {
        Calendar calendar = startOfDay(new Date());
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static int getCalcMonthFirstDay_Day() {
        return 1;
    }

    /**
     * The number of the last day of the current month, e.g. 30 in April.
     */
    public static int getCalcMonthEndDay_Day() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The Monday of the week that holds the first day of the current month.
     */
    public static Date getMouthFirstDay_andFirstWeek() {
        Calendar calendar = startOfDay(getCalcMonthFirstDay());
        calendar.add(Calendar.DAY_OF_MONTH, 1 - dayOfWeek(calendar));
        return calendar.getTime();
    }

    /**
     * The Sunday of the week that holds the last day of the current month.
     */
    public static Date getMouthEndDay_andEndWeek() {
        Calendar calendar = startOfDay(getCalcMonthEndDay());
        calendar.add(Calendar.DAY_OF_MONTH, 7 - dayOfWeek(calendar));
        return calendar.getTime();
    }

    /**
     * date as "month.day" without zero padding, e.g. "5.12".
     */
    public static String getMouthAndDay_toSetDay(Date date) {
        return new SimpleDateFormat("M.d").format(date);
    }

    /**
     * 1 for Monday to 7 for Sunday.
     */
    private static int dayOfWeek(Calendar calendar) {
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return week == 0 ? 7 : week;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar toCalendar(CustomDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.year, date.month - 1, date.day);
        return calendar;
    }

    public static CustomDate toCustomDate(Calendar calendar) {
        CustomDate date = new CustomDate();
        date.year = calendar.get(Calendar.YEAR);
        date.month = calendar.get(Calendar.MONTH) + 1;
        return CustomDate.modifiDayForObject(date, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
