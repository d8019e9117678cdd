package com.zy.cowa.jpushmessage;

import cn.com.do1.zxjy.util.DateUtil;

/**
 * The time of a last message as the message contacts list shows it.
 */
public class GetTimeUtil {

	/**
	 * A "yyyy-MM-dd HH:mm:ss" time as the app's other lists label it: "下午 14:05" today,
	 * "昨天 晚上22:30" yesterday, else the month and day with the time.
	 */
	public static String getTime(String date) {
		return DateUtil.getDatestr(date);
	}
}
