/*
 * Groups one course's descriptive fields with the list of its students awaiting feedback.
 * Accessors store and return values without conversion, so dates and hours stay text.
 */
package com.zy.cowa.entity;

import java.util.List;

/**
 * A one-to-one course awaiting classroom feedback, with its students. Filled by AbsModel; the
 * student list is set by the parser. Dates are epoch milliseconds as text.
 */
public class CourseFeedbackModel extends AbsModel {
    private String topCourseNo;
    private String topCourseName;
    private String gradeNo;
    private String gradeName;
    private String schoolInfo;
    /**
     * Millisecond text, so it must go through Long.parseLong before a Date or Calendar can use it.
     * A null or non-numeric value throws there.
     */
    private String startDate;
    private String endDate;
    private String lessonHour; // 课时
    /**
     * Stays null until the parser calls setListStudent. The getter returns that same list, not a
     * copy.
     */
    private List<StudentFeedbackModel> listStudent;

    public String getTopCourseNo() {
        return topCourseNo;
    }

    public void setTopCourseNo(String topCourseNo) {
        this.topCourseNo = topCourseNo;
    }

    public String getTopCourseName() {
        return topCourseName;
    }

    public void setTopCourseName(String topCourseName) {
        this.topCourseName = topCourseName;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    public void setGradeNo(String gradeNo) {
        this.gradeNo = gradeNo;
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

    public String getLessonHour() {
        return lessonHour;
    }

    public void setLessonHour(String lessonHour) {
        this.lessonHour = lessonHour;
    }

    public List<StudentFeedbackModel> getListStudent() {
        return listStudent;
    }

    public void setListStudent(List<StudentFeedbackModel> listStudent) {
        this.listStudent = listStudent;
    }
}
