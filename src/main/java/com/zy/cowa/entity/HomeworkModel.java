/*
 * Carries one lecture's homework summary for a class: lecture identifiers and name, start and end
 * times, course, grade and campus names, and counts of students, finished submissions and
 * uncorrected ones. Every field is a string with a plain getter and setter, so the counts are
 * neither parsed nor checked against each other.
 */
package com.zy.cowa.entity;

public class HomeworkModel extends AbsModel{
    // 讲次id
    private String lectureId;
    /**
     * classCourseNo, lectureCourseId, lectureNo and lectureId are distinct identifiers with
     * separate setters, and none is derived from another.
     */
    private String classCourseNo;
    private String lectureCourseId;
    private String lectureNo;
    private String remainLecture;
    private String lectureCount;
    private String currentLectureName;
    private String schoolAreaName;
    private String courseName;
    private String gradeName;
    /**
     * studentNum, hasFinishNum and noCorrectNum are text counts, so a caller wanting the
     * unfinished number must parse them (30 students minus 25 finished gives 5), and nothing here
     * keeps finished at or below the student total.
     */
    private String studentNum;
    /**
     * type is free text, and no allowed values are defined here.
     */
    private String type;
    private String hasFinishNum;
    private String noCorrectNum;

    public String getNoCorrectNum() {
        return noCorrectNum;
    }

    public void setNoCorrectNum(String noCorrectNum) {
        this.noCorrectNum = noCorrectNum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHasFinishNum() {
        return hasFinishNum;
    }

    public void setHasFinishNum(String hasFinishNum) {
        this.hasFinishNum = hasFinishNum;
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

    public String getCurrentLectureName() {
        return currentLectureName;
    }

    public void setCurrentLectureName(String currentLectureName) {
        this.currentLectureName = currentLectureName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    /**
     * This field sits among the accessors, which Java permits, and it starts null like the others;
     * its partner lectureStartTime is also declared further down.
     */
    private String lectureEndTime;  //结束时间

    public String getLectureEndTime() {
        return lectureEndTime;
    }

    public void setLectureEndTime(String lectureEndTime) {
        this.lectureEndTime = lectureEndTime;
    }

    public String getRemainLecture() {
        return remainLecture;
    }

    public void setRemainLecture(String remainLecture) {
        this.remainLecture = remainLecture;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getClassCourseNo() {
        return classCourseNo;
    }

    public void setClassCourseNo(String classCourseNo) {
        this.classCourseNo = classCourseNo;
    }

    public String getLectureStartTime() {
        return lectureStartTime;
    }

    public void setLectureStartTime(String lectureStartTime) {
        this.lectureStartTime = lectureStartTime;
    }

    public String getLectureNo() {
        return lectureNo;
    }

    public void setLectureNo(String lectureNo) {
        this.lectureNo = lectureNo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * It is declared after the accessors that use it, which is legal because field order does not
     * affect method bodies.
     */
    private String lectureStartTime;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureCourseId() {
        return lectureCourseId;
    }

    public void setLectureCourseId(String lectureCourseId) {
        this.lectureCourseId = lectureCourseId;
    }
}
