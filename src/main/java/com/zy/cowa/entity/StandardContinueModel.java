/*
 * Holds one row of renewal-report figures for a teacher: school and teacher identity, position,
 * the top course, monthly report counts and the renewal rate, plus a nested list of
 * ContinueRateModel entries. Each value is stored as given through plain getters and setters, with
 * no computation, defaults or validation, so every field is null until set.
 */
package com.zy.cowa.entity;

import java.util.List;

public class StandardContinueModel extends AbsModel {
    private String schoolID;
    private String schoolInfo;
    private String teacherId;
    private String teacherName;
    private String positionName;     //职位

    private String topCourseNo;     //课程ID
    private String topCourseName;   //课程名称

    /**
     * These counts are Strings, so a caller must parse them before doing arithmetic. A value such
     * as "" or null passes through unchanged, and nothing here checks it.
     */
    private String monthStudyCount;     //当月上报用户数
    private String lastMonthStudyCount; //上月上报总用户数
    private String monthNewStudyCount;  //当月新增上报用户数

    /**
     * rate and rateStr are set independently and neither is derived from the other. A caller that
     * stores "2/4" in rateStr must also store "50%" in rate itself, or the two will disagree.
     */
    private String rate;            //续报率（例如：50%）
    private String rateStr;         //续报率（例如：2/4）
    /**
     * Starts null. The getter returns the stored reference rather than a copy, so edits made
     * through it change this model's list.
     */
    private List<ContinueRateModel> listContinueRateModels;//续报率列表

    public String getSchoolID() {
        return schoolID;
    }

    public void setSchoolID(String schoolID) {
        this.schoolID = schoolID;
    }

    public String getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(String schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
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

    public String getMonthStudyCount() {
        return monthStudyCount;
    }

    public void setMonthStudyCount(String monthStudyCount) {
        this.monthStudyCount = monthStudyCount;
    }

    public String getLastMonthStudyCount() {
        return lastMonthStudyCount;
    }

    public void setLastMonthStudyCount(String lastMonthStudyCount) {
        this.lastMonthStudyCount = lastMonthStudyCount;
    }

    public String getMonthNewStudyCount() {
        return monthNewStudyCount;
    }

    public void setMonthNewStudyCount(String monthNewStudyCount) {
        this.monthNewStudyCount = monthNewStudyCount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRateStr() {
        return rateStr;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public List<ContinueRateModel> getListContinueRateModels() {
        return listContinueRateModels;
    }

    public void setListContinueRateModels(List<ContinueRateModel> listContinueRateModels) {
        this.listContinueRateModels = listContinueRateModels;
    }
}
