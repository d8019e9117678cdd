/*
 * Wraps a list of CtResultDataItem entries as a Serializable value; the list stays null until
 * setData is called.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class CtResultDataInfo implements Serializable {

    private List<CtResultDataItem> data;

    public void setData(List<CtResultDataItem> aData) {
        data = aData;
    }

    public List<CtResultDataItem> getData() {
        return data;
    }

    private static final long serialVersionUID = 1L;
}
