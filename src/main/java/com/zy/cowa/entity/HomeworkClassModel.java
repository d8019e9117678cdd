/*
 * Plain holder of six text values with one getter and one setter each; nothing is parsed, checked
 * or converted, so every value starts null and stays exactly as last set.
 */
package com.zy.cowa.entity;

/**
 * A lecture of a class in the homework correcting list, with its correcting state. Filled by
 * AbsModel.
 */
public class HomeworkClassModel extends AbsModel {
    private String lectureId;
    private String lectureNo;
    private String lectureName;
    private String lectureCourseId;
    private String classCourseNo;
    /**
     * Held as free text rather than a flag, so a value outside the two listed, or null, passes
     * through unchanged to whoever reads it.
     */
    private String status; // 需批改 / 批改完

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getLectureNo() {
        return lectureNo;
    }

    public void setLectureNo(String lectureNo) {
        this.lectureNo = lectureNo;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getLectureCourseId() {
        return lectureCourseId;
    }

    public void setLectureCourseId(String lectureCourseId) {
        this.lectureCourseId = lectureCourseId;
    }

    public String getClassCourseNo() {
        return classCourseNo;
    }

    public void setClassCourseNo(String classCourseNo) {
        this.classCourseNo = classCourseNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any string, null included.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
