package com.zy.cowa.entity;

/**
 * An area (province, city or district) from the base data, kept in the local database.
 */
public class BaseArea {
    private String id;
    private String name;
    private String parent_id; // 上级区域id
    private int area_level; // 区域级别

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getArea_level() {
        return area_level;
    }

    public void setArea_level(int area_level) {
        this.area_level = area_level;
    }
}
