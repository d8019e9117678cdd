package com.do1.minaim.apptool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting.
 */
public class DateUtil {

	/**
	 * Formats the date as "yyyy-MM-dd HH:mm:ss"; null stands for the current time.
	 */
	public static String getDatestr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date == null ? new Date() : date);
	}
}
