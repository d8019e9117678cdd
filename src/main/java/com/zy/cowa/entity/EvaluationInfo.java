package com.zy.cowa.entity;

/**
 * A parent's evaluation of a lecture, filled by Gson (field names are the JSON keys). isExpand is
 * the on-screen state of the text.
 */
public class EvaluationInfo {
    private String studentName;
    private Long createDate; // epoch milliseconds
    private float score;
    private float progressInfo;
    private String evaluation;
    private boolean isExpand;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getProgressInfo() {
        return progressInfo;
    }

    public void setProgressInfo(float progressInfo) {
        this.progressInfo = progressInfo;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public boolean getIsExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }
}
