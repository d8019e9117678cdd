/*
 * Carries one student's values as text, exactly as AbsModel fills them. The getters and setters
 * only store and return fields, with no checks or conversion.
 */
package com.zy.cowa.entity;

/**
 * One student row of the VIP continue-rate lists. Filled by AbsModel; every value is text.
 */
public class ContinueRateModel extends AbsModel {
    private String studentName; // 学生
    private String gradeName; // 年级
    private String schoolInfo; // 校区
    private String topCourseName; // 课程
    private String classTeacher; // 班主任
    private String mobile; // 电话
    /**
     * A status held as text, not a boolean, so callers compare strings.
     */
    private String notExamineStatus; // 是否考核
    private String weekStatusName;
    /**
     * Counts are Strings as received, so sums or comparisons need parsing first. A value that is
     * never set stays null rather than 0.
     */
    private String monthCourseCount; // 当月课次
    private String weekEndCourseCount; // 前1周课次总和
    private String weekNewCourseCount; // 上周课次

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(String schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public String getTopCourseName() {
        return topCourseName;
    }

    public void setTopCourseName(String topCourseName) {
        this.topCourseName = topCourseName;
    }

    public String getClassTeacher() {
        return classTeacher;
    }

    public void setClassTeacher(String classTeacher) {
        this.classTeacher = classTeacher;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNotExamineStatus() {
        return notExamineStatus;
    }

    public void setNotExamineStatus(String notExamineStatus) {
        this.notExamineStatus = notExamineStatus;
    }

    public String getWeekStatusName() {
        return weekStatusName;
    }

    public void setWeekStatusName(String weekStatusName) {
        this.weekStatusName = weekStatusName;
    }

    public String getMonthCourseCount() {
        return monthCourseCount;
    }

    public void setMonthCourseCount(String monthCourseCount) {
        this.monthCourseCount = monthCourseCount;
    }

    public String getWeekEndCourseCount() {
        return weekEndCourseCount;
    }

    public void setWeekEndCourseCount(String weekEndCourseCount) {
        this.weekEndCourseCount = weekEndCourseCount;
    }

    public String getWeekNewCourseCount() {
        return weekNewCourseCount;
    }

    public void setWeekNewCourseCount(String weekNewCourseCount) {
        this.weekNewCourseCount = weekNewCourseCount;
    }
}
