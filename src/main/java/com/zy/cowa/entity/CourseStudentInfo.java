/*
 * Tracks registration counts for students and parents together with two item lists. It does not
 * extend AbsModel, so nothing fills it from JSON; callers set the counts and add items directly.
 * The six counts start at 0 and are independent, since no setter keeps a total equal to its
 * registered and unregistered parts.
 */
package com.zy.cowa.entity;

import java.util.ArrayList;
import java.util.List;

public class CourseStudentInfo {
    /**
     * Nothing here updates it when notRegParentCount or regParentCount change; the caller keeps
     * them consistent.
     */
    private int totalParentCount = 0;
    private int notRegParentCount = 0;
    private int regParentCount = 0;

    /**
     * Set separately from the registered and unregistered student counts.
     */
    private int totalStudentCount = 0;
    private int notRegStudentCount = 0;
    private int regStudentCount = 0;

    /**
     * Created with the object and never reassigned, so the getter does not return null; items of
     * any type can be mixed.
     */
    private List<Object> studentInfoItems = new ArrayList<>();
    private List<Object> parentInfoItems = new ArrayList<>();


    /**
     * Returns the live list; callers add items through it because the class has no list setter.
     */
    public List<Object> getStudentInfoItems() {
        return studentInfoItems;
    }

    public List<Object> getParentInfoItems() {
        return parentInfoItems;
    }

    public int getTotalParentCount() {
        return totalParentCount;
    }

    public void setTotalParentCount(int totalParentCount) {
        this.totalParentCount = totalParentCount;
    }

    public int getNotRegParentCount() {
        return notRegParentCount;
    }

    public void setNotRegParentCount(int notRegParentCount) {
        this.notRegParentCount = notRegParentCount;
    }

    public int getRegParentCount() {
        return regParentCount;
    }

    public void setRegParentCount(int regParentCount) {
        this.regParentCount = regParentCount;
    }

    public int getTotalStudentCount() {
        return totalStudentCount;
    }

    public void setTotalStudentCount(int totalStudentCount) {
        this.totalStudentCount = totalStudentCount;
    }

    public int getNotRegStudentCount() {
        return notRegStudentCount;
    }

    public void setNotRegStudentCount(int notRegStudentCount) {
        this.notRegStudentCount = notRegStudentCount;
    }

    public int getRegStudentCount() {
        return regStudentCount;
    }

    public void setRegStudentCount(int regStudentCount) {
        this.regStudentCount = regStudentCount;
    }
}
