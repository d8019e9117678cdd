/*
 * Holds one student's row in a class report as three Strings, filled by AbsModel.setDatas from
 * JSON keys with the same names.
 */
package com.zy.cowa.entity;

public class ClassStudentReportModel extends AbsModel {
    ///////////////////////////////////////////////////////////FIELDS///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String studentNo;
    /**
     * A JSON boolean or number arrives as its text, e.g. true becomes "true", so compare it as a
     * string.
     */
    private String isReport;
    private String studentName;

    ///////////////////////////////////////////////////////////INTERFACE///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getIsReport() {
        return isReport;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
}
