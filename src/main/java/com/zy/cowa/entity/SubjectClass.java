package com.zy.cowa.entity;

/**
 * A class of the teacher with its latest lesson, as listed by getMyClassList.
 */
public class SubjectClass {
    private String id; // 班级ID
    private String name; // 班级名称
    private String grade; // 年级
    private String school; // 校区
    private String lastLesson; // 最近讲次
    private String lessonDate; // 上课时间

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

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getLastLesson() {
        return lastLesson;
    }

    public void setLastLesson(String lastLesson) {
        this.lastLesson = lastLesson;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public void setLessonDate(String lessonDate) {
        this.lessonDate = lessonDate;
    }
}
