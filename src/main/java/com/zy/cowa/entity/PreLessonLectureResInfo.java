package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A lecture with its pre-lesson resources, filled by Gson as part of PreLessonResInfo (field names
 * are the JSON keys). allResList and the categories are built on the device from resTypeList;
 * the categories are transient, so Gson and serialization leave them out.
 */
public class PreLessonLectureResInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String lectureName; // 讲次名称
    private String startDate; // epoch milliseconds as text
    private String endDate; // epoch milliseconds as text
    private List<PreLessonResTypeInfo> resTypeList; // 按资源类型分组的资源
    private List<PreLessonResModel> allResList = new ArrayList<PreLessonResModel>(); // 所有资源
    private transient List<PreLessonZyCategory> preLessonZyCategorys = new ArrayList<PreLessonZyCategory>();

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<PreLessonResTypeInfo> getResTypeList() {
        return resTypeList;
    }

    public void setResTypeList(List<PreLessonResTypeInfo> resTypeList) {
        this.resTypeList = resTypeList;
    }

    public List<PreLessonResModel> getAllResList() {
        return allResList;
    }

    /**
     * Appends the given resources to the combined list rather than replacing it, so it can be
     * filled type by type after being cleared.
     */
    public void setAllResList(List<PreLessonResModel> resList) {
        allResList.addAll(resList);
    }

    public List<PreLessonZyCategory> getPreLessonZyCategorys() {
        return preLessonZyCategorys;
    }

    public void addPreLessonZyCategory(PreLessonZyCategory preLessonZyCategory) {
        preLessonZyCategorys.add(preLessonZyCategory);
    }
}
