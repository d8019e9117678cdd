/*
 * Describes the homework history context of a class: grade, term, class, class type, subject,
 * course and campus, plus the total lecture count and the lectures that remain. Every value is a
 * string with a plain getter and setter, so the object validates and derives nothing.
 */
package com.zy.cowa.entity;

public class HomeworkHistoryModel extends AbsModel{
    /**
     * gradeNo and gradeName are stored separately, and setting the number does not fill in the
     * name.
     */
    private String gradeNo;                 //年级ID
    private String periodNo;                //学期
    private String gradeName;               //年级名称
    private String bizClassNo;              //班级ID
    /**
     * remainLecture and lectureCount are strings, so a progress figure must be parsed and computed
     * by the caller (10 total with 3 remaining gives 7 done), and nothing keeps the remaining
     * count at or below the total.
     */
    private String remainLecture;           //班级剩余讲次
    private String lectureCount;            //总讲次
    private String schoolAreaName;          //校区名
    private String courseName;              //课程名称
    /**
     * bizSubjectId and bizClassTypeNo have no defaults and stay null until their setters are
     * called.
     */
    private String bizSubjectId;                //科目id
    private String bizClassTypeNo;              //班级类型id

    public String getBizClassTypeNo() {
        return bizClassTypeNo;
    }

    public void setBizClassTypeNo(String bizClassTypeNo) {
        this.bizClassTypeNo = bizClassTypeNo;
    }

    public String getBizSubjectId() {
        return bizSubjectId;
    }

    public void setBizSubjectId(String bizSubjectId) {
        this.bizSubjectId = bizSubjectId;
    }

    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public void setGradeNo(String gradeNo) {
        this.gradeNo = gradeNo;
    }

    public String getBizClassNo() {
        return bizClassNo;
    }

    public void setBizClassNo(String bizClassNo) {
        this.bizClassNo = bizClassNo;
    }

    public String getRemainLecture() {
        return remainLecture;
    }

    public void setRemainLecture(String remainLecture) {
        this.remainLecture = remainLecture;
    }

    public String getSchoolAreaName() {
        return schoolAreaName;
    }

    public void setSchoolAreaName(String schoolAreaName) {
        this.schoolAreaName = schoolAreaName;
    }

    public String getLectureCount() {
        return lectureCount;
    }

    public void setLectureCount(String lectureCount) {
        this.lectureCount = lectureCount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }
}
