/*
 * Summarises one class for a list view: its name, school zone, grade, class number, lecture counts
 * and next-lecture times. The int fields default to 0 when unset and the String fields default to
 * null. Some fields are declared after their accessors, which has no effect on how they are used.
 */
package com.zy.cowa.entity;

import java.io.Serializable;

public class CtClassItem implements Serializable {

    private String className;
    private String schoolZoneName;
    private String nextLecture;
    private String gradeNo;
    /**
     * Defaults to 0; nothing here keeps it from going negative.
     */
    private int needCorrectCount;
    /**
     * Set independently of totalLectureCount; no check keeps it at or below the total.
     */
    private int remainLectureCount;

    /**
     * The start and end of the next lecture are separate Strings; nothing here checks their order
     * or format.
     */
    public void setNextLectureStartDate(String aNextLectureStartDate) {
        nextLectureStartDate = aNextLectureStartDate;
    }

    public String getNextLectureStartDate() {
        return nextLectureStartDate;
    }

    public void setNextLectureEndDate(String aNextLectureEndDate) {
        nextLectureEndDate = aNextLectureEndDate;
    }

    public String getNextLectureEndDate() {
        return nextLectureEndDate;
    }

    private String gradeName;

    /**
     * Defaults to 0 when never set.
     */
    private int totalLectureCount;
    /**
     * An int here, so values that are not numeric cannot be stored in it.
     */
    private int classNo;

    private String nextLectureEndDate;
    private String nextLectureStartDate;

    public void setGradeName(String aGradeName) {
        gradeName = aGradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setClassNo(int aClassNo) {
        classNo = aClassNo;
    }

    public int getClassNo() {
        return classNo;
    }

    public void setTotalLectureCount(int aTotalLectureCount) {
        totalLectureCount = aTotalLectureCount;
    }

    public int getTotalLectureCount() {
        return totalLectureCount;
    }

    public void setRemainLectureCount(int aRemainLectureCount) {
        remainLectureCount = aRemainLectureCount;
    }

    public int getRemainLectureCount() {
        return remainLectureCount;
    }

    public void setNeedCorrectCount(int needCorrectCount) {
        this.needCorrectCount = needCorrectCount;
    }

    public int getNeedCorrectCount() {
        return needCorrectCount;
    }

    /**
     * 学生年级
     */
    public void setGradeNo(String aGradeNo) {
        gradeNo = aGradeNo;
    }

    public String getGradeNo() {
        return gradeNo;
    }

    /**
     * Stored apart from the next-lecture start and end dates; nothing here links the two.
     */
    public void setNextLecture(String aNextLecture) {
        nextLecture = aNextLecture;
    }

    public String getNextLecture() {
        return nextLecture;
    }

    public void setClassName(String aClassName) {
        className = aClassName;
    }

    public String getClassName() {
        return className;
    }

    public void setSchoolZoneName(String aSchoolZoneName) {
        schoolZoneName = aSchoolZoneName;
    }

    public String getSchoolZoneName() {
        return schoolZoneName;
    }

    /**
     * A fixed version id, so serialized copies stay readable while the fields match.
     */
    private static final long serialVersionUID = 1L;
}
