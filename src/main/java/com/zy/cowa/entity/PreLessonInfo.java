/*
 * Pairs a week label with the list of PreLessonModel course entries for that week, and can be
 * serialized.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class PreLessonInfo implements Serializable {

	private String periodName; // 周数字符串
	private List<PreLessonModel> courseList; // 册次
	
	@Override
	public String toString() {
		// Printing the list calls toString on each PreLessonModel, so the output includes every
		// field of every course.
		return "PreLessonInfo [getPeriodName()=" + getPeriodName()
				+ ", getCourseList()=" + getCourseList() + "]";
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}

	public List<PreLessonModel> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<PreLessonModel> courseList) {
		this.courseList = courseList;
	}

	
	
}
