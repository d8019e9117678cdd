/*
 * Carries one subjective question: its identity and content, the full and awarded scores, an
 * attribute, an order number and two attachment lists. All of them are stored and returned through
 * accessors without checks.
 */
package com.zy.cowa.entity;

import java.util.List;

/**
 * 主观试题
 */
public class SubjectiveSubjectModel extends AbsModel {

    private String id;                      //Id
    private String content;                 //试题内容
    /**
     * Both scores are Strings. Comparing the awarded score with the full score means parsing them
     * first, and nothing here enforces that score stays at or below subject_score.
     */
    private String subject_score;           //试题分值
    private String score;                   //所得分数
    private String subject_attribute;       //试题属性
    /**
     * Kept as a String, so sorting on it as text puts "10" before "2". Numeric ordering needs a
     * parse first.
     */
    private String order_no;                //题目序号
    /**
     * attach_list and attach_teacher_list are separate lists that both start null. Their getters
     * hand back the stored reference, so changes through them affect this model.
     */
    private List<AttachModel> attach_list;
    private List<AttachModel> attach_teacher_list;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubject_score() {
        return subject_score;
    }

    public void setSubject_score(String subject_score) {
        this.subject_score = subject_score;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubject_attribute() {
        return subject_attribute;
    }

    public void setSubject_attribute(String subject_attribute) {
        this.subject_attribute = subject_attribute;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public List<AttachModel> getAttach_list() {
        return attach_list;
    }

    public void setAttach_list(List<AttachModel> attach_list) {
        this.attach_list = attach_list;
    }

    public List<AttachModel> getAttach_teacher_list() {
        return attach_teacher_list;
    }

    public void setAttach_teacher_list(List<AttachModel> attach_teacher_list) {
        this.attach_teacher_list = attach_teacher_list;
    }
}
