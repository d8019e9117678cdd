/*
 * Wraps a list of CtLectureItem entries as a Serializable value; the list stays null until setData
 * is called.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class CtLectureInfos implements Serializable {

    private List<CtLectureItem> data;

    public void setData(List<CtLectureItem> aData) {
        data = aData;
    }

    public List<CtLectureItem> getData() {
        return data;
    }

    private static final long serialVersionUID = 1L;
}
