package com.zy.cowa.entity;

/**
 * A student's saved feedback for a remedial-class lecture: text, up to three photos and a voice
 * recording with its length. Filled by AbsModel.
 */
public class CFBAcadFeedbackModel extends AbsModel {
    private String feedbackContent; // 反馈内容
    private String imgUrl;
    private String imgUrl2;
    private String imgUrl3;
    private String recordUrl; // 语音文件路径
    private String recordTime; // 语音文件时长

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public void setImgUrl2(String imgUrl2) {
        this.imgUrl2 = imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public void setImgUrl3(String imgUrl3) {
        this.imgUrl3 = imgUrl3;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }
}
