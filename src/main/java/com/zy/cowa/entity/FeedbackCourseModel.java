/*
 * Carries the grade, top course, student and campus identifiers and their display names for a
 * feedback course entry as plain string properties, with no logic beyond get and set.
 */
package com.zy.cowa.entity;

public class FeedbackCourseModel extends AbsModel{
    /**
     * Each identifier has a matching name field (gradeNo and gradeName, topCourseNo and
     * topCourseName, vipStudentNo and studentName, schoolInfoId and schoolInfo), and each is set
     * on its own, so callers must set both halves to keep a pair consistent.
     */
    private String gradeNo;                 //年级ID
    private String gradeName;
    private String topCourseNo;
    private String topCourseName;
    private String vipStudentNo;
    private String studentName;
    /**
     * Every value is a string, including the numeric-looking identifiers, so nothing is parsed or
     * validated here and null is stored as given.
     */
    private String schoolInfoId;       //校区id
    private String schoolInfo;         //校区名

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

    public String getVipStudentNo() {
        return vipStudentNo;
    }

    public void setVipStudentNo(String vipStudentNo) {
        this.vipStudentNo = vipStudentNo;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    public String getSchoolInfoId() {
        return schoolInfoId;
    }

    public void setSchoolInfoId(String schoolInfoId) {
        this.schoolInfoId = schoolInfoId;
    }

    public String getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(String schoolInfo) {
        this.schoolInfo = schoolInfo;
    }
}
