/*
 * Describes one question in an analysis: its number, type, score rate, knowledge points, analysis
 * address and order. It can hold child questions of the same type, forming a tree. isMultiple
 * reports whether the item has any children, and treats a null list as none.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CtAnalysItem implements Serializable {

    /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;


    /**
     * 题目解析地址
     */
    private String analysisUrl;

    private String subjectTypeName;

    private String subjectNo;

    /**
     * Held as text; no range or format is checked here.
     */
    private String scoreRate;

    private String subjectId;
    /**
     * 题目知识点
     */
    private String knowledgeNames;

    /**
     * 子大题
     */
    private List<CtAnalysItem> childSubjects = new ArrayList<CtAnalysItem>();

    private String orderNo;

    public void setSubjectTypeName(String aSubjectTypeName) {
        subjectTypeName = aSubjectTypeName;
    }

    public String getSubjectTypeName() {
        return subjectTypeName;
    }

    public void setSubjectNo(String aSubjectNo) {
        subjectNo = aSubjectNo;
    }

    public String getSubjectNo() {
        return subjectNo;
    }

    public void setScoreRate(String aScoreRate) {
        scoreRate = aScoreRate;
    }

    public String getScoreRate() {
        return scoreRate;
    }

    public void setSubjectId(String aSubjectId) {
        subjectId = aSubjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setKnowledgeNames(String aKnowledgeNames) {
        knowledgeNames = aKnowledgeNames;
    }

    public String getKnowledgeNames() {
        return knowledgeNames;
    }

    public void setAnalysisUrl(String aAnalysisUrl) {
        analysisUrl = aAnalysisUrl;
    }

    public String getAnalysisUrl() {
        return analysisUrl;
    }

    public List<CtAnalysItem> getChildSubjects() {
        return childSubjects;
    }

    /**
     * Accepts null; isMultiple checks for null before asking whether the list is empty.
     */
    public void setChildSubjects(List<CtAnalysItem> childSubjects) {
        this.childSubjects = childSubjects;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * True only when children exist: null gives false, an empty list gives false, and a list of
     * one or more items gives true.
     */
    public boolean isMultiple() {
        return null != childSubjects && !childSubjects.isEmpty();
    }
}
