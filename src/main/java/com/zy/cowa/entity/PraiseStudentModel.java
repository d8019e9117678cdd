/*
 * Plain holder of a student's text values, a selection flag and a list of praises, each with one
 * getter and setter; nothing is parsed or checked.
 */
package com.zy.cowa.entity;

import java.util.List;

/**
 * A student with the praises given in a lecture. Filled by AbsModel; checked is the on-screen
 * selection.
 */
public class PraiseStudentModel extends AbsModel {
    private String studentNo;
    private String studentName;
    private String isPraise; // "1"已表扬
    /**
     * False for each new instance; nothing here resets it, so an object kept across reloads keeps
     * its selection.
     */
    private boolean isChecked;
    private List<PraiseModel> studentPraiseDTOList;

    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<PraiseModel> getStudentPraiseDTOList() {
        return studentPraiseDTOList;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here; null is
     * accepted.
     */
    public void setStudentPraiseDTOList(List<PraiseModel> studentPraiseDTOList) {
        this.studentPraiseDTOList = studentPraiseDTOList;
    }
}
