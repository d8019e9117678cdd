/*
 * Describes one class course: its period, grade, class type and school area as Strings, plus a
 * list of its lectures. The String fields come from JSON through AbsModel.setDatas, whose
 * reflection looks only for one-String setters. The lecture list has a List setter, so the JSON
 * step skips it and callers must build and set it themselves.
 */
package com.zy.cowa.entity;

import java.util.List;

public class ClassModel extends AbsModel {

    /**
     * Stored as text even when the JSON carries a number, e.g. 2 becomes "2".
     */
    private String periodNo;
    private String periodName;
    private String gradeCode;
    private String gradeName;
    private String classCourseNo;
    private String classCourseName;
    private String classTypeNo;
    private String classTypeName;
    private String schoolAreaNo;
    private String schoolAreaName;
    /**
     * Kept as the raw text from the JSON; no date parsing happens in this class.
     */
    private String commencementDate;
    /**
     * Reachable from the JSON key "topCourseId" through its public String setter.
     */
    private String topCourseId;

    /**
     * Accessors for bizSubjectId sit above the field's declaration; the field order has no effect
     * on the reflective lookup.
     */
    public String getBizSubjectId() {
        return bizSubjectId;
    }

    public void setBizSubjectId(String bizSubjectId) {
        this.bizSubjectId = bizSubjectId;
    }

    private String bizSubjectId;
    /**
     * Not filled by setDatas, because setLectureList takes a List rather than a String; null until
     * a caller sets it.
     */
    private List<ClassLectureModel> lectureList;


    public String getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(String periodNo) {
        this.periodNo = periodNo;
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

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassCourseNo() {
        return classCourseNo;
    }

    public void setClassCourseNo(String classCourseNo) {
        this.classCourseNo = classCourseNo;
    }

    public String getClassCourseName() {
        return classCourseName;
    }

    public void setClassCourseName(String classCourseName) {
        this.classCourseName = classCourseName;
    }

    public String getClassTypeNo() {
        return classTypeNo;
    }

    public void setClassTypeNo(String classTypeNo) {
        this.classTypeNo = classTypeNo;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getSchoolAreaNo() {
        return schoolAreaNo;
    }

    public void setSchoolAreaNo(String schoolAreaNo) {
        this.schoolAreaNo = schoolAreaNo;
    }

    public String getSchoolAreaName() {
        return schoolAreaName;
    }

    public void setSchoolAreaName(String schoolAreaName) {
        this.schoolAreaName = schoolAreaName;
    }

    public String getCommencementDate() {
        return commencementDate;
    }

    public void setCommencementDate(String commencementDate) {
        this.commencementDate = commencementDate;
    }

    public String getTopCourseId() {
        return topCourseId;
    }

    public void setTopCourseId(String topCourseId) {
        this.topCourseId = topCourseId;
    }

    /**
     * Returns the stored list itself, so changes to it alter this model.
     */
    public List<ClassLectureModel> getLectureList() {
        return lectureList;
    }

    /**
     * Keeps a reference to the caller's list; later changes by the caller show through here.
     */
    public void setLectureList(List<ClassLectureModel> lectureList) {
        this.lectureList = lectureList;
    }
}
