package com.zy.cowa.entity;

/**
 * A period (term) offered for the continue-study figures. Filled by AbsModel.
 */
public class ContinuePeriodModel extends AbsModel {
    private String bizNo; // 期次编号
    private String name; // 期次名称

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
