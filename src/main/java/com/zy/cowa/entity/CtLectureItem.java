/*
 * Describes one lecture: its number, name, start and end times, and its list of exams, kept as a
 * Serializable value. The times are numeric longs, unlike the text dates in ClassLectureModel.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class CtLectureItem implements Serializable {

    /**
     * 开始时间
     */
    private long startDate;

    public void setStartDate(long aStartDate) {
        startDate = aStartDate;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * 结束时间
     */
    private long endDate;

    public void setEndDate(long aEndDate) {
        endDate = aEndDate;
    }

    public long getEndDate() {
        return endDate;
    }

    /**
     * Defaults to 0 when unset.
     */
    private int lectureNo;

    public void setLectureNo(int aLectureNo) {
        lectureNo = aLectureNo;
    }

    public int getLectureNo() {
        return lectureNo;
    }

    /**
     * 讲次名称
     */
    private String lectureName;

    public void setLectureName(String aLectureName) {
        lectureName = aLectureName;
    }

    public String getLectureName() {
        return lectureName;
    }

    /**
     * 考试列表
     */
    private List<CtLessonItem> exams;

    public void setExams(List<CtLessonItem> aExams) {
        exams = aExams;
    }

    public List<CtLessonItem> getExams() {
        return exams;
    }

    private static final long serialVersionUID = 1L;
}
