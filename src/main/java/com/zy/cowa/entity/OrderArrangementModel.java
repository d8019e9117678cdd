/*
 * Holds one lesson-arrangement record as eleven plain String properties: a time text, a from/to
 * time pair, training center, classroom, teacher id and name, lesson count, a submit flag and a
 * field name. Each getter returns its field unchanged and each setter stores its argument as
 * given, with no parsing, defaulting or validation, so null or empty input is kept as is.
 */
package com.zy.cowa.entity;

/**
 * 
 * 排课模型
 * 
 * @ClassName: OrderArrangementModel
 */
public class OrderArrangementModel extends AbsModel {
    
    
    /**
     * 教务排课:
     */
    private String timeString;
    /**
     * timeFrom and timeTo are set separately from timeString, and nothing here builds one from the
     * others; changing timeFrom leaves timeString as it was.
     */
    private String timeFrom;
    private String timeTo;
    private String trainingCenterName;
    private String arrangementNid;
    private String classRoomName;
    private String teacherNid;
    private String teachderName;
    /**
     * The count is text, so a caller must parse it, and a non-numeric value is accepted here
     * without error.
     */
    private String lessionCount;
    /**
     * The flag is a String, not a boolean, and no set of accepted values is checked, so callers
     * must compare the text themselves.
     */
    private String isSubmit;
    private String fieldName;
    
    
    
    
    
    
    public String getArrangementNid() {
        return arrangementNid;
    }
    public void setArrangementNid(String arrangementNid) {
        this.arrangementNid = arrangementNid;
    }
    public String getClassRoomName() {
        return classRoomName;
    }
    public void setClassRoomName(String classRoomName) {
        this.classRoomName = classRoomName;
    }
    public String getFieldName() {
        return fieldName;
    }
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    public String getIsSubmit() {
        return isSubmit;
    }
    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }
    public String getLessionCount() {
        return lessionCount;
    }
    public void setLessionCount(String lessionCount) {
        this.lessionCount = lessionCount;
    }
    public String getTeachderName() {
        return teachderName;
    }
    public void setTeachderName(String teachderName) {
        this.teachderName = teachderName;
    }
    public String getTeacherNid() {
        return teacherNid;
    }
    public void setTeacherNid(String teacherNid) {
        this.teacherNid = teacherNid;
    }
    public String getTimeFrom() {
        return timeFrom;
    }
    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }
    public String getTimeTo() {
        return timeTo;
    }
    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }
    public String getTrainingCenterName() {
        return trainingCenterName;
    }
    public void setTrainingCenterName(String trainingCenterName) {
        this.trainingCenterName = trainingCenterName;
    }
    public String getTimeString() {
        return timeString;
    }
    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }
    
    
}
