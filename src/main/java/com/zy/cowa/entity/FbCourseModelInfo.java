package com.zy.cowa.entity;

import java.util.List;

/**
 * A period with its remedial classes in the classroom feedback list, filled by Gson (field names
 * are the JSON keys).
 */
public class FbCourseModelInfo {
    private String periodName;
    private List<ClassScoreEntryModel> courseList;

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public List<ClassScoreEntryModel> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ClassScoreEntryModel> courseList) {
        this.courseList = courseList;
    }
}
