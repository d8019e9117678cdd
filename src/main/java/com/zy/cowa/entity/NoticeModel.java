package com.zy.cowa.entity;

/**
 * A notice. Filled by AbsModel; content is the address of the page that shows it and createDate is
 * epoch milliseconds as text.
 */
public class NoticeModel extends AbsModel {
    private String title;
    private String summary; // 摘要
    private String content; // 内容页地址
    private String picUrl; // 图片路径
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
