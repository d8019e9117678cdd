/*
 * Plain holder of five text values, one getter and setter each, with no parsing or checks; every
 * value starts null and is returned exactly as last set.
 */
package com.zy.cowa.entity;

/**
 * A student's homework of a lecture. Filled by AbsModel.
 */
public class HomeworkDetailModel extends AbsModel {
    private String studentClassHomeworkId;
    private String studentName;
    private String homeworkName;
    /**
     * The state is text, not a code: a caller tells the states apart by comparing strings, and a
     * value outside those listed, or null, is kept unchanged.
     */
    private String status; // 未批改 / 未提交 / ...
    private String type;

    public String getStudentClassHomeworkId() {
        return studentClassHomeworkId;
    }

    public void setStudentClassHomeworkId(String studentClassHomeworkId) {
        this.studentClassHomeworkId = studentClassHomeworkId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getHomeworkName() {
        return homeworkName;
    }

    public void setHomeworkName(String homeworkName) {
        this.homeworkName = homeworkName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
