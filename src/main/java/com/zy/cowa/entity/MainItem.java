package com.zy.cowa.entity;

/**
 * One tile of the home menu grid: icon resource, title and the badge count.
 */
public class MainItem {
    private int itemImage; // 图标资源id
    private String itemTitle; // 标题
    private int itemNum; // 角标数字

    public int getItemImage() {
        return itemImage;
    }

    public void setItemImage(int itemImage) {
        this.itemImage = itemImage;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }
}
