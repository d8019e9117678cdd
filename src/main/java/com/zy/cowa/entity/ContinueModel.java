/*
 * Holds class-level renewal totals as Strings together with a list of per-class ContinueStudyModel
 * rows. AbsModel.setDatas fills the four totals from matching JSON keys. It does not fill the
 * list, whose setter takes a List, so callers add the rows themselves.
 */
package com.zy.cowa.entity;

import java.util.List;

//续报率、班级详情
public class ContinueModel extends AbsModel {
    ///////////////////////////////////////////////////////////FIELDS///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private String interruptContinueSum;
    /**
     * A rate held as text; a JSON 0.85 is stored as "0.85" and is not scaled or rounded here.
     */
    private String continueRateSum;
    /**
     * Text count; nothing checks it against the number of rows in continueStudyModels.
     */
    private String studentSum;
    private String orderContinueSum;
    /**
     * Null until setContinueStudyModels is called.
     */
    private List<ContinueStudyModel> continueStudyModels;

    ///////////////////////////////////////////////////////////INTERFACE///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public String getInterruptContinueSum() {
        return interruptContinueSum;
    }

    public void setInterruptContinueSum(String interruptContinueSum) {
        this.interruptContinueSum = interruptContinueSum;
    }

    public String getContinueRateSum() {
        return continueRateSum;
    }

    public void setContinueRateSum(String continueRateSum) {
        this.continueRateSum = continueRateSum;
    }

    public String getStudentSum() {
        return studentSum;
    }

    public void setStudentSum(String studentSum) {
        this.studentSum = studentSum;
    }

    public String getOrderContinueSum() {
        return orderContinueSum;
    }

    public void setOrderContinueSum(String orderContinueSum) {
        this.orderContinueSum = orderContinueSum;
    }

    public List<ContinueStudyModel> getContinueStudyModels() {
        return continueStudyModels;
    }

    /**
     * Stores the caller's list reference, so later edits to that list show through
     * getContinueStudyModels.
     */
    public void setContinueStudyModels(List<ContinueStudyModel> continueStudyModels) {
        this.continueStudyModels = continueStudyModels;
    }
}
