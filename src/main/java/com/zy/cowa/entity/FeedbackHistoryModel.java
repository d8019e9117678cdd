/*
 * Records one lesson's feedback history row: lesson number, week, lesson hour, date range, and
 * feedback and evaluation status, all held as unvalidated strings with plain accessors.
 */
package com.zy.cowa.entity;

public class FeedbackHistoryModel extends AbsModel{
    /**
     * startDate and endDate are separate strings, and nothing here checks their format or that the
     * start comes before the end.
     */
    private String endDate;
    /**
     * evaluateStatus and feedbackStatus are independent fields, so setting one never changes the
     * other.
     */
    private String evaluateStatus;
    private String feedbackStatus;
    /**
     * lessonHour is text too, so any arithmetic on it needs parsing by the caller.
     */
    private String lessonHour;
    private String lessonNo;
    private String startDate;
    private String week;                //周

    public String getLessonNo() {
        return lessonNo;
    }

    public void setLessonNo(String lessonNo) {
        this.lessonNo = lessonNo;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getLessonHour() {
        return lessonHour;
    }

    public void setLessonHour(String lessonHour) {
        this.lessonHour = lessonHour;
    }

    public String getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(String feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(String evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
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
}
