package com.zy.cowa.entity;

/**
 * A grade from the base data, kept in the local database.
 */
public class Grade {
    private String id;
    private String gradeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
}
