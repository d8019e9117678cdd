/*
 * Groups lecture resources under one lesson: grade name, lesson name and number, school area name,
 * and a list of PreLessonLectureResInfo entries; it can be serialized.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class PreLessonResInfo implements Serializable {
	private String gradeName; // 年级名称
	private String classCourseName; // 课次
	private String classCourseNo; // 课次 编号
	private String schoolAreaName; // 学区名称
	/**
	 * Returned by reference from getLectureResList, and null until the setter is called.
	 */
	private List<PreLessonLectureResInfo> lectureResList; // 集合课列表

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getClassCourseName() {
		return classCourseName;
	}

	public void setClassCourseName(String classCourseName) {
		this.classCourseName = classCourseName;
	}

	public String getClassCourseNo() {
		return classCourseNo;
	}

	public void setClassCourseNo(String classCourseNo) {
		this.classCourseNo = classCourseNo;
	}

	public String getSchoolAreaName() {
		return schoolAreaName;
	}

	public void setSchoolAreaName(String schoolAreaName) {
		this.schoolAreaName = schoolAreaName;
	}

	public List<PreLessonLectureResInfo> getLectureResList() {
		return lectureResList;
	}

	public void setLectureResList(List<PreLessonLectureResInfo> lectureResList) {
		this.lectureResList = lectureResList;
	}

}
