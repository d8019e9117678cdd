package com.zy.cowa.entity;

/**
 * A student of a lesson with the attendance states. tempCheckInState is the state being edited on
 * screen; checkInState is the one the server reported.
 */
public class Student {
    private String id; // 学生ID
    private String name;
    private String phone;
    private String sex;
    private String resourceSchoolName; // 来源学校
    private String answerDevice; // 答题器编号
    private int attendState; // 出勤状态
    private int checkInState; // 签到状态
    private int tempCheckInState; // 界面上修改中的签到状态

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getResourceSchoolName() {
        return resourceSchoolName;
    }

    public void setResourceSchoolName(String resourceSchoolName) {
        this.resourceSchoolName = resourceSchoolName;
    }

    public String getAnswerDevice() {
        return answerDevice;
    }

    public void setAnswerDevice(String answerDevice) {
        this.answerDevice = answerDevice;
    }

    public int getAttendState() {
        return attendState;
    }

    public void setAttendState(int attendState) {
        this.attendState = attendState;
    }

    public int getCheckInState() {
        return checkInState;
    }

    public void setCheckInState(int checkInState) {
        this.checkInState = checkInState;
    }

    public int getTempCheckInState() {
        return tempCheckInState;
    }

    public void setTempCheckInState(int tempCheckInState) {
        this.tempCheckInState = tempCheckInState;
    }
}
