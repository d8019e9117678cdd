/*
 * Maps string keys to day schedules; callers fill the live map the getter returns, and the HashMap
 * keeps no key order.
 */
package com.zy.cowa.entity;

import java.util.HashMap;
import java.util.Map;

/** 
 * 某一月课程安排数据信息
 */
public class MonthScheduleInfo {
	private Map<String, DateScheduleInfo> monthScheduleDataMap = new HashMap<>();

	public Map<String, DateScheduleInfo> getMonthScheduleInfoMap() {
		return monthScheduleDataMap;
	}
}
