/*
 * Holds a one-to-one course summary: student and campus names with planned and expended course
 * time, all strings with plain accessors.
 */
package com.zy.cowa.entity;

public class OneToOneModel extends AbsModel{
    private String studentName;
    private String schoolAreaName;
    /**
     * Both times are text, so the remaining time must be parsed and computed by the caller; for
     * example, 20 planned minus 12 expended gives 8.
     */
    private String planCourseTime;
    private String expendCourseTime;


    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSchoolAreaName() {
        return schoolAreaName;
    }

    public void setSchoolAreaName(String schoolAreaName) {
        this.schoolAreaName = schoolAreaName;
    }

    public String getPlanCourseTime() {
        return planCourseTime;
    }

    public void setPlanCourseTime(String planCourseTime) {
        this.planCourseTime = planCourseTime;
    }

    public String getExpendCourseTime() {
        return expendCourseTime;
    }

    public void setExpendCourseTime(String expendCourseTime) {
        this.expendCourseTime = expendCourseTime;
    }
}
