/*
 * Holds a period number and the list of CtClassItem entries shown for it, kept as a Serializable
 * value.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class CtClassesInfo implements Serializable {

    private List<CtClassItem> classes;

    /**
     * An int here, unlike the String periodNo held by ClassModel; it defaults to 0.
     */
    private int periodNo;

    /**
     * Keeps the caller's list reference; the list stays null until this is set.
     */
    public void setClasses(List<CtClassItem> aClasses) {
        classes = aClasses;
    }

    public List<CtClassItem> getClasses() {
        return classes;
    }

    public void setPeriodNo(int aPeriodNo) {
        periodNo = aPeriodNo;
    }

    public int getPeriodNo() {
        return periodNo;
    }

    private static final long serialVersionUID = 1L;
}
