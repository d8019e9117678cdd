/*
 * Describes an exam question as a tree. Each entry holds a type id, a content address, a score and
 * an order number, and may nest child entries of the same type. isMultiple reports whether any
 * children are present.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZyExamSubjectModel implements Serializable {
    private String subject_type_id;
    private String contentUrl;//题目内容地址
    private String score;//题目分数
    /**
     * Starts as an empty list, but setChildSubjects can still put null here. isMultiple tolerates
     * that case.
     */
    private List<ZyExamSubjectModel> childSubjects = new ArrayList<>();
    private String orderNo;

    public String getSubject_type_id() {
        return subject_type_id;
    }

    public void setSubject_type_id(String subject_type_id) {
        this.subject_type_id = subject_type_id;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<ZyExamSubjectModel> getChildSubjects() {
        return childSubjects;
    }

    public void setChildSubjects(List<ZyExamSubjectModel> childSubjects) {
        this.childSubjects = childSubjects;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns true only for a non-null, non-empty child list. An entry with zero children, or a
     * null list, counts as a single question.
     */
    public boolean isMultiple(){
        return childSubjects != null && !childSubjects.isEmpty();
    }
}
