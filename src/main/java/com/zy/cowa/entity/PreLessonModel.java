/*
 * Carries one course entry within a week: start and end dates, week number and label, course type,
 * textbook, school area, grade, lesson and lecture identifiers. It can be serialized and is listed
 * inside PreLessonInfo. All sixteen fields are Strings with plain accessors that do no parsing or
 * checks, so dates and numbers stay text and null is kept.
 */
package com.zy.cowa.entity;

import java.io.Serializable;

public class PreLessonModel implements Serializable {
	
	/**
	 * The start and end dates are separate strings; nothing here checks that startDate comes
	 * before endDate or that either is a valid date.
	 */
	private String startDate;   //课程 开始日期
	private String endDate;   //课程 结束日期
	/**
	 * Kept as text, so a week number like the one shown stays a string and keeps any leading zeros
	 * it is given.
	 */
	private String periodNo; //周编号 例:10006
	private String classTypeNo;		//课程类型编号
	private String topCourseId;//教材ID
	private String classTypeName; //课程名称  例：心理剧
	private String schoolAreaName; //成长节学区名称
	private String schoolAreaNo; //成长节学区编号
	private String topCourseName; //top课名称
	private String bizSubjectId; //课程ID
	private String gradeName; // 年级名称
	private String classCourseName; //课次
	private String classCourseNo; //课次 编号
	/**
	 * lectureNo has the same name as the field in PreLessonResModel; this class only stores it and
	 * does not enforce any link between the two.
	 */
	private String lectureNo; //集合课编号
	/**
	 * Held independently of the periodName in PreLessonInfo; setting one does not update the
	 * other.
	 */
	private String periodName; // 周数字符串
	/**
	 * gradeCode and gradeName are set separately, so nothing keeps the code and the name matched.
	 */
	private String gradeCode; //年级编码

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPeriodNo() {
		return periodNo;
	}

	public void setPeriodNo(String periodNo) {
		this.periodNo = periodNo;
	}

	public String getClassTypeNo() {
		return classTypeNo;
	}

	public void setClassTypeNo(String classTypeNo) {
		this.classTypeNo = classTypeNo;
	}

	public String getTopCourseId() {
		return topCourseId;
	}

	public void setTopCourseId(String topCourseId) {
		this.topCourseId = topCourseId;
	}

	public String getClassTypeName() {
		return classTypeName;
	}

	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}

	public String getSchoolAreaName() {
		return schoolAreaName;
	}

	public void setSchoolAreaName(String schoolAreaName) {
		this.schoolAreaName = schoolAreaName;
	}

	public String getSchoolAreaNo() {
		return schoolAreaNo;
	}

	public void setSchoolAreaNo(String schoolAreaNo) {
		this.schoolAreaNo = schoolAreaNo;
	}

	public String getTopCourseName() {
		return topCourseName;
	}

	public void setTopCourseName(String topCourseName) {
		this.topCourseName = topCourseName;
	}

	public String getBizSubjectId() {
		return bizSubjectId;
	}

	public void setBizSubjectId(String bizSubjectId) {
		this.bizSubjectId = bizSubjectId;
	}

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

	public String getLectureNo() {
		return lectureNo;
	}

	public void setLectureNo(String lectureNo) {
		this.lectureNo = lectureNo;
	}

	public String getPeriodName() {
		return periodName;
	}

	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	
	public String getGradeCode() {
		return gradeCode;
	}

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	@Override
	public String toString() {
		// Reads the fields directly in declaration order, so the output has all sixteen values,
		// with null printed as "null".
		return "PreLessonModel [startDate=" + startDate + ", endDate="
				+ endDate + ", periodNo=" + periodNo + ", classTypeNo="
				+ classTypeNo + ", topCourseId=" + topCourseId
				+ ", classTypeName=" + classTypeName + ", schoolAreaName="
				+ schoolAreaName + ", schoolAreaNo=" + schoolAreaNo
				+ ", topCourseName=" + topCourseName + ", bizSubjectId="
				+ bizSubjectId + ", gradeName=" + gradeName
				+ ", classCourseName=" + classCourseName + ", classCourseNo="
				+ classCourseNo + ", lectureNo=" + lectureNo + ", periodName="
				+ periodName + ", gradeCode=" + gradeCode + "]";
	}

}
