package com.zy.cowa.entity;

import java.util.List;

/**
 * An area with the periods that can be chosen in it, from getAreaIdAndPeriods.
 */
public class ContinueCourseModel {
    private String areaNo;
    private String areaName;
    private String aredId; // the reply spells the key "aredId"
    private List<ContinuePeriodModel> periods;

    public String getAreaNo() {
        return areaNo;
    }

    public void setAreaNo(String areaNo) {
        this.areaNo = areaNo;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAredId() {
        return aredId;
    }

    public void setAredId(String aredId) {
        this.aredId = aredId;
    }

    public List<ContinuePeriodModel> getPeriods() {
        return periods;
    }

    public void setPeriods(List<ContinuePeriodModel> periods) {
        this.periods = periods;
    }
}
