package com.zy.cowa.entity;

/**
 * The logged-in teacher, filled by AbsModel from the teacherInfo object of the login reply; each
 * JSON key goes to the setter of the same name.
 */
public class UserInfo extends AbsModel {
    private String id; // 教师ID
    private String account; // 登录账号
    private String name;
    private String password;
    private String stmsTeacherNo; // 辅导班教师编号, "0"表示没有
    private String vipTeacherNo; // 一对一教师编号, "0"表示没有
    private String teacherCategory; // 教师类别

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getStmsTeacherNo() {
        return stmsTeacherNo;
    }

    public void setStmsTeacherNo(String stmsTeacherNo) {
        this.stmsTeacherNo = stmsTeacherNo;
    }

    public String getVipTeacherNo() {
        return vipTeacherNo;
    }

    public void setVipTeacherNo(String vipTeacherNo) {
        this.vipTeacherNo = vipTeacherNo;
    }

    public String getTeacherCategory() {
        return teacherCategory;
    }

    public void setTeacherCategory(String teacherCategory) {
        this.teacherCategory = teacherCategory;
    }
}
