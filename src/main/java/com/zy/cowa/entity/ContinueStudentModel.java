/*
 * Holds one student row of a class's continue-study list as text, filled by AbsModel. Its
 * accessors only store and return the fields.
 */
package com.zy.cowa.entity;

/**
 * One student of a class in the continue-study list. Filled by AbsModel.
 */
public class ContinueStudentModel extends AbsModel {
    private String name; // 姓名
    private String sex; // 性别
    private String mobile; // 手机
    private String schoolName; // 校区
    /**
     * Both continue statuses are text as received, not booleans, so a caller decides what counts
     * as yes by comparing strings. If never set, they stay null.
     */
    private String orderContinueStatus; // 是否续约
    private String interruptContinueStatus; // 是否续读

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getOrderContinueStatus() {
        return orderContinueStatus;
    }

    public void setOrderContinueStatus(String orderContinueStatus) {
        this.orderContinueStatus = orderContinueStatus;
    }

    public String getInterruptContinueStatus() {
        return interruptContinueStatus;
    }

    public void setInterruptContinueStatus(String interruptContinueStatus) {
        this.interruptContinueStatus = interruptContinueStatus;
    }
}
