package com.zy.cowa.entity;

/**
 * A remedial class of a period in the classroom feedback list, filled by Gson (field names are the
 * JSON keys).
 */
public class ClassScoreEntryModel {
    private String classNo;
    private String className;
    private String gradeName;
    private String schoolZoneName;

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSchoolZoneName() {
        return schoolZoneName;
    }

    public void setSchoolZoneName(String schoolZoneName) {
        this.schoolZoneName = schoolZoneName;
    }
}
