package cn.com.do1.component.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * String formatting helpers.
 */
public class String2Utils {

	/**
	 * Describes a "yyyy-MM-dd HH:mm:ss" time relative to now: "刚刚", "N分钟前" and "N小时前" within
	 * the day, then "昨天", "前天", "N天前" up to ten days, and the date ("yyyy-MM-dd") after that.
	 * A text that is no such time is returned as it is.
	 */
	public static String friendly_time(String sdate) {
		Date time;
		try {
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sdate);
		} catch (ParseException e) {
			return sdate;
		}
		Calendar now = Calendar.getInstance();
		long minutes = (now.getTimeInMillis() - time.getTime()) / 60000;

		Calendar startOfToday = (Calendar) now.clone();
		startOfToday.set(Calendar.HOUR_OF_DAY, 0);
		startOfToday.set(Calendar.MINUTE, 0);
		startOfToday.set(Calendar.SECOND, 0);
		startOfToday.set(Calendar.MILLISECOND, 0);
		if (!time.before(startOfToday.getTime())) {
			if (minutes < 1) {
				return "刚刚";
			}
			if (minutes < 60) {
				return minutes + "分钟前";
			}
			return (minutes / 60) + "小时前";
		}
		// Whole calendar days between the time's day and today.
		long dayMillis = 24 * 60 * 60 * 1000;
		long days = (startOfToday.getTimeInMillis() - time.getTime() + dayMillis - 1) / dayMillis;
		if (days == 1) {
			return "昨天";
		}
		if (days == 2) {
			return "前天";
		}
		if (days <= 10) {
			return days + "天前";
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}
}
