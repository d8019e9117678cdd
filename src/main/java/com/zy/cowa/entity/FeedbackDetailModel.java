package com.zy.cowa.entity;

/**
 * The saved classroom feedback of a one-to-one lesson, filled by AbsModel from the reply of
 * classroomfeedback_app/view: the teacher's text and the address of the picture sent with it
 * (empty when none was). Keys without a setter are only logged.
 */
public class FeedbackDetailModel extends AbsModel {
    private String feedbackContent;
    private String imgUrl;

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
}
