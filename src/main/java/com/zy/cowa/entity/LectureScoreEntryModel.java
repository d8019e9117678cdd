/*
 * Plain holder of seven text values, one getter and setter each; dates and state stay unparsed, so
 * every value is returned exactly as last set, null until then.
 */
package com.zy.cowa.entity;

/**
 * A lecture of a remedial class in the feedback list. Filled by AbsModel; dates are epoch
 * milliseconds as text.
 */
public class LectureScoreEntryModel extends AbsModel {
    private String lectureNo;
    private String lectureName;
    private String className;
    private String gradeName;
    /**
     * To use as a date, parse first: "0" gives the epoch start, while Long.parseLong throws
     * NumberFormatException on null or non-digit text.
     */
    private String startDate;
    private String endDate;
    /**
     * Stored as text; comparing with "1".equals(...) gives false rather than an exception when the
     * value is null.
     */
    private String evaluateState; // "1"家长已评价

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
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

    public String getEvaluateState() {
        return evaluateState;
    }

    public void setEvaluateState(String evaluateState) {
        this.evaluateState = evaluateState;
    }
}
