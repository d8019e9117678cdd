/*
 * Describes one lesson in a day's schedule: identity and name, a start timestamp with separate
 * begin and end text, lesson number, room, grade and center names, attendance and device counts,
 * and check-in and finish flags. It defines only accessors, with no checks or derived values.
 */
package com.zy.cowa.entity;

/** 
 * 每日课程详细信息
 */
public class Lession {
	private String subjectsClassID;	// 课程ID
	private String name; // 课程名称
	/**
	 * Kept apart from beginTime, beginDate and endTime, so setting one does not update the others
	 * and callers must keep them consistent.
	 */
	private long beginLessonTime;// 课程开始时间戳
	private String beginTime;// 详细开始时间
	private String endTime;// 详细结束时间
	private String beginDate;
	private String lessonNo;// 讲次编号
	/**
	 * A plain int rather than a boolean, so values other than the noted 0 and 1 are stored without
	 * rejection.
	 */
	private int canAttendance;// 是否可以上传点名，0不需要上传点名，1需要上传点名
	/**
	 * peopleNum and needBindDeviceCount are ints that default to 0 until set.
	 */
	private int peopleNum;// 上课人数
	private int needBindDeviceCount;	// 需要自己绑定设备的个数
	/**
	 * Under JavaBeans naming, isCheckIn and setCheckIn expose this flag as the property checkIn,
	 * and isFinish and setFinish expose the next one as finish.
	 */
	private boolean isCheckIn;// 是否该学生已经被签到点名（1-已经签到）
	private boolean isFinish;// 是否该讲次已经完成操作（1-已经完成）
	
	private String classRoomName;
	private String gradeName;
	private String trainingCenterName;
	
	public String getTrainingCenterName() {
		return trainingCenterName;
	}

	public void setTrainingCenterName(String trainingCenterName) {
		this.trainingCenterName = trainingCenterName;
	}

	public String getClassRoomName() {
		return classRoomName;
	}

	public void setClassRoomName(String classRoomName) {
		this.classRoomName = classRoomName;
	}

	public String getSubjectsClassID() {
		return subjectsClassID;
	}

	public void setSubjectsClassID(String subjectsClassID) {
		this.subjectsClassID = subjectsClassID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getBeginLessonTime() {
		return beginLessonTime;
	}

	public void setBeginLessonTime(long beginLessonTime) {
		this.beginLessonTime = beginLessonTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getLessonNo() {
		return lessonNo;
	}

	public void setLessonNo(String lessonNo) {
		this.lessonNo = lessonNo;
	}

	public int getCanAttendance() {
		return canAttendance;
	}

	public void setCanAttendance(int canAttendance) {
		this.canAttendance = canAttendance;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public boolean isCheckIn() {
		return isCheckIn;
	}

	public void setCheckIn(boolean isCheckIn) {
		this.isCheckIn = isCheckIn;
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public int getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(int peopleNum) {
		this.peopleNum = peopleNum;
	}

	public int getNeedBindDeviceCount() {
		return needBindDeviceCount;
	}

	public void setNeedBindDeviceCount(int needBindDeviceCount) {
		this.needBindDeviceCount = needBindDeviceCount;
	}

}
