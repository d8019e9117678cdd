/*
 * Holds a class's score rate and a list of CtAnalysItem entries, one per question, kept as a
 * Serializable value.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class CtAnalysInfo implements Serializable {

    /**
     * 班级得分率
     */
    private String avgScore;

    public void setAvgScore(String aAvgScore) {
        avgScore = aAvgScore;
    }

    public String getAvgScore() {
        return avgScore;
    }

    /**
     * 知识点解析列表
     */
    private List<CtAnalysItem> subjectList;

    /**
     * Stores the caller's list reference; the list stays null until this is called.
     */
    public void setSubjectList(List<CtAnalysItem> aSubjectList) {
        subjectList = aSubjectList;
    }

    public List<CtAnalysItem> getSubjectList() {
        return subjectList;
    }

    /**
     * A fixed version id, so older serialized copies stay readable while the fields still match.
     */
    private static final long serialVersionUID = 1L;
}
