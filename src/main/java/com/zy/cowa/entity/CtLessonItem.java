/*
 * One online test of a lecture with its completion and correction counts. It is Serializable so it
 * can be put in an Intent or Bundle as a whole.
 */
package com.zy.cowa.entity;

import java.io.Serializable;

/**
 * An online test of a lecture, filled by Gson from the lecture list reply (field names are the JSON
 * keys).
 */
public class CtLessonItem implements Serializable {
    /**
     * A fixed version id, so the serialized form matches across builds that keep these fields.
     */
    private static final long serialVersionUID = 1L;

    private String examId;
    private String examName;
    private int examTypeId;
    /**
     * Gson leaves an int field at 0 when its key is missing, so 0 can also mean an absent count.
     */
    private int hadSuccess; // 已完成人数
    private int needCorrect; // 待批改人数
    private String status;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamTypeId() {
        return examTypeId;
    }

    public void setExamTypeId(int examTypeId) {
        this.examTypeId = examTypeId;
    }

    public int getHadSuccess() {
        return hadSuccess;
    }

    public void setHadSuccess(int hadSuccess) {
        this.hadSuccess = hadSuccess;
    }

    public int getNeedCorrect() {
        return needCorrect;
    }

    public void setNeedCorrect(int needCorrect) {
        this.needCorrect = needCorrect;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
