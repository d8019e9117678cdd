package com.zy.cowa.entity;

/**
 * One choice of a drop-down list, for example a semester: its numeric id and the text shown.
 */
public class SpinnerEntity {
    private int itemId;
    private String itemValue;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
