/*
 * Holds one day's schedule: a holiday flag that starts false, a courseware flag that starts true,
 * and an untyped item list that callers fill through the live list the getter returns.
 */
package com.zy.cowa.entity;

import java.util.ArrayList;
import java.util.List;

/** 
 * 每日课程安排次所有课程的详细信息
 */
public class DateScheduleInfo {
	private boolean holidyFlag = false;// 是否节假日（包含节假日返回true没有返回false）
	private boolean courseWareFlag = true;
	private List<Object> dateScheduleItems = new ArrayList<>();

	public List<Object> getDateScheduleItems() {
		return dateScheduleItems;
	}

	public void setHolidyFlag(boolean holidyf) {
		holidyFlag = holidyf;
	}
	
	public boolean getHolidyFlag() {
		return holidyFlag;
	}
	
	public void setCourseWareFlag(boolean flag) {
		courseWareFlag = flag;
	}
	
	public boolean getCourseWareFlag() {
		return courseWareFlag;
	}
}
