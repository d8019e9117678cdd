/*
 * Holds one class's renewal statistics row: the class identity, counts and rates for order and
 * interrupt renewals, and teacher details. Every field is a String with a public one-String
 * setter, so AbsModel.setDatas can fill each one from a JSON key of the same name. Numbers and
 * rates stay as the JSON text, so any arithmetic or comparison needs parsing first.
 */
package com.zy.cowa.entity;

public class ContinueStudyModel extends AbsModel {
    ///////////////////////////////////////////////////////////FIELDS///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String periodName;
    /**
     * Filled from the key "schoolAreaName" or "SchoolAreaName", since only the first letter's case
     * is changed when the setter name is built.
     */
    private String schoolAreaName;
    private String gradeName;
    private String classCourseName;
    /**
     * Text identifier; a numeric JSON value arrives as its decimal string, e.g. 1024 becomes
     * "1024".
     */
    private String classCourseNo;
    /**
     * Text count, e.g. "30"; nothing here checks it against the order or interrupt counts.
     */
    private String studentNum;
    /**
     * Overall rate as text; a JSON 0.5 is stored as "0.5", while a JSON string such as "50%" is
     * kept exactly as sent.
     */
    private String continueRate;
    /**
     * Count held as text; nothing here ties it to orderContinueRate.
     */
    private String orderContinueNum;
    /**
     * Rate as text; nothing here derives it from orderContinueNum and studentNum.
     */
    private String orderContinueRate;
    /**
     * Held alongside orderContinueRate with no comparison between them in this class.
     */
    private String orderTargetRate;
    /**
     * Count as text, set independently of orderContinueNum.
     */
    private String interruptContinueNum;
    /**
     * Rate as text, not computed from interruptContinueNum here.
     */
    private String interruptContinueRate;
    /**
     * Held next to interruptContinueRate; no comparison is made in this class.
     */
    private String interruptTargetRate;
    private String teacherName;
    /**
     * A JSON number or boolean arrives as its text form, so compare it as a string.
     */
    private String teacherType;

    /**
     * This second group of fields is filled the same way as the first group: by the same
     * reflective lookup on matching keys.
     */
    private String depName;
    private String courseName;
    private String courseTypeName;
    /**
     * Kept as text from the JSON; no value range is checked here.
     */
    private String gradeSection;


    ///////////////////////////////////////////////////////////INTERFACE///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getSchoolAreaName() {
        return schoolAreaName;
    }

    public void setSchoolAreaName(String schoolAreaName) {
        this.schoolAreaName = schoolAreaName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getClassCourseName() {
        return classCourseName;
    }

    public void setClassCourseName(String classCourseName) {
        this.classCourseName = classCourseName;
    }

    public String getClassCourseNo() {
        return classCourseNo;
    }

    public void setClassCourseNo(String classCourseNo) {
        this.classCourseNo = classCourseNo;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getOrderContinueNum() {
        return orderContinueNum;
    }

    public void setOrderContinueNum(String orderContinueNum) {
        this.orderContinueNum = orderContinueNum;
    }

    public String getOrderContinueRate() {
        return orderContinueRate;
    }

    public void setOrderContinueRate(String orderContinueRate) {
        this.orderContinueRate = orderContinueRate;
    }

    public String getOrderTargetRate() {
        return orderTargetRate;
    }

    public void setOrderTargetRate(String orderTargetRate) {
        this.orderTargetRate = orderTargetRate;
    }

    public String getInterruptContinueNum() {
        return interruptContinueNum;
    }

    public void setInterruptContinueNum(String interruptContinueNum) {
        this.interruptContinueNum = interruptContinueNum;
    }

    public String getInterruptContinueRate() {
        return interruptContinueRate;
    }

    public void setInterruptContinueRate(String interruptContinueRate) {
        this.interruptContinueRate = interruptContinueRate;
    }

    public String getInterruptTargetRate() {
        return interruptTargetRate;
    }

    public void setInterruptTargetRate(String interruptTargetRate) {
        this.interruptTargetRate = interruptTargetRate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getContinueRate() {
        return continueRate;
    }

    public void setContinueRate(String continueRate) {
        this.continueRate = continueRate;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getGradeSection() {
        return gradeSection;
    }

    public void setGradeSection(String gradeSection) {
        this.gradeSection = gradeSection;
    }
}
