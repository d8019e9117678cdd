/*
 * Holds one course session summary: category and course names, grade and grade code, course type
 * and counts, lesson total time, people counts, a coaching flag, and a list of one-to-one class
 * records. Unlike most classes here, it neither extends AbsModel nor implements Serializable. Each
 * accessor gets or sets its field with no checks or conversions, so counts stay text.
 */
package com.zy.cowa.entity;

import java.util.ArrayList;

public class Session {
	private String categoryID;
	/**
	 * categoryName and classTypeName carry the same comment but are separate fields, and nothing
	 * copies one into the other.
	 */
	private String categoryName; // 课程名
	/**
	 * gradecode and grade are set separately; nothing keeps the code and the grade name matched.
	 */
	private String gradecode;

	private String id;
	/**
	 * Typed as ArrayList rather than List, so its setter accepts only an ArrayList; the getter
	 * returns the same reference, which is null until set.
	 */
	private ArrayList<OneToOneModel> lisToOneModels; // 一对一上课记录

	private String classTypeName; // 课程名
	private String courseType; // 课程类型
	/**
	 * The counts and total time are strings, so no sum or check happens here; for example,
	 * lessionCount is not derived from courseTimeCount.
	 */
	private String courseTimeCount; // 课程次数
	private String grade; // 年级
	private String lessionCount; // 课时
	private String lessionTimeTotal ; // 总时长
	/**
	 * lectureNoCount, peopleSum and studentCount are three separate counts, each holding only what
	 * its own setter was given.
	 */
	private String lectureNoCount;// 集合课学生人数
	private String peopleSum; // 人数
	/**
	 * A primitive boolean, so it is false by default; it is read with isFuDao and written with
	 * setFuDao.
	 */
	private boolean isFuDao;
	private String type; // 类型
	private String studentCount;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getGradecode() {
		return gradecode;
	}

	public void setGradecode(String gradecode) {
		this.gradecode = gradecode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getLessionCount() {
		return lessionCount;
	}

	public void setLessionCount(String lessionCount) {
		this.lessionCount = lessionCount;
	}

	public String getLessionTimeTotal() {
		return lessionTimeTotal;
	}

	public void setLessionTimeTotal(String lessionTimeTotal) {
		this.lessionTimeTotal = lessionTimeTotal;
	}

	public String getPeopleSum() {
		return peopleSum;
	}

	public void setPeopleSum(String peopleSum) {
		this.peopleSum = peopleSum;
	}

	public boolean isFuDao() {
		return isFuDao;
	}

	public void setFuDao(boolean isFuDao) {
		this.isFuDao = isFuDao;
	}

	public String getClassTypeName() {
		return classTypeName;
	}

	public void setClassTypeName(String classTypeName) {
		this.classTypeName = classTypeName;
	}

	public String getCourseTimeCount() {
		return courseTimeCount;
	}

	public void setCourseTimeCount(String courseTimeCount) {
		this.courseTimeCount = courseTimeCount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLectureNoCount() {
		return lectureNoCount;
	}

	public void setLectureNoCount(String lectureNoCount) {
		this.lectureNoCount = lectureNoCount;
	}

	public String getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this session.
	 */
	public ArrayList<OneToOneModel> getLisToOneModels() {
		return lisToOneModels;
	}

	public void setLisToOneModels(ArrayList<OneToOneModel> lisToOneModels) {
		this.lisToOneModels = lisToOneModels;
	}

}
