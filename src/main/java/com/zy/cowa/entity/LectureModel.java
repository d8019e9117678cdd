/*
 * Plain holder of five text values, one getter and setter each; nothing is parsed or checked, and
 * every value starts null until set.
 */
package com.zy.cowa.entity;

/**
 * A lecture of a remedial class, offered when praising students. Filled by AbsModel.
 */
public class LectureModel extends AbsModel {
    /**
     * Kept as text, so ordering by it goes character by character: "10" sorts before "9", and any
     * numeric use needs parsing first.
     */
    private String lectureNo; // 讲次
    private String schoolZoneName; // 校区
    private String gradeName;
    private String topCourseName;
    private String className;

    public String getLectureNo() {
        return lectureNo;
    }

    public void setLectureNo(String lectureNo) {
        this.lectureNo = lectureNo;
    }

    public String getSchoolZoneName() {
        return schoolZoneName;
    }

    public void setSchoolZoneName(String schoolZoneName) {
        this.schoolZoneName = schoolZoneName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getTopCourseName() {
        return topCourseName;
    }

    public void setTopCourseName(String topCourseName) {
        this.topCourseName = topCourseName;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Accepts null; no check is made.
     */
    public void setClassName(String className) {
        this.className = className;
    }
}
