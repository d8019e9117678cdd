/*
 * Holds one student's lecture score row. Some accessors convert on the way: the two score setters
 * strip the text null, the state getters parse text to int, and the feedback getter parses text to
 * boolean.
 */
package com.zy.cowa.entity;

import com.zy.cowa.utility.StringUtil;

public class LectureStudentScoreModel extends AbsModel{
	
	private String scoreId;
	private String studentNo;                 //学生编号
	private String studentName;               //学生名称
	private String checkInState;			//签到状态
	private String attendState;				//出勤状态
	private String classroomQuizScore;      // 课堂测验分数
	private String tempClassroomScore;      // 临时课堂测验分数
	private String homeworkScore;           // 作业分数
	private String tempHomeworkScore;       // 临时作业分数
	private String isFeedback;				// 是否反馈
	
	public String getScoreId() {
		return scoreId;
	}
	public void setScoreId(String scoreId) {
		this.scoreId = scoreId;
	}
	public String getStudentNo() {
		return studentNo;
	}
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getClassroomQuizScore() {
		return classroomQuizScore;
	}
	public void setClassroomQuizScore(String classroomQuizScore) {
		// The argument must be non-null because replace is called on it, and every literal null
		// inside it is removed, so "null" becomes "" and "85null" becomes "85".
		this.classroomQuizScore = classroomQuizScore.replace("null", "");
	}
	public String getHomeworkScore() {
		return homeworkScore;
	}
	public void setHomeworkScore(String homeworkScore) {
		this.homeworkScore = homeworkScore.replace("null", "");
	}
	public String getTempClassroomScore() {
		return tempClassroomScore;
	}
	public void setTempClassroomScore(String tempClassroomScore) {
		this.tempClassroomScore = tempClassroomScore;
	}
	public String getTempHomeworkScore() {
		return tempHomeworkScore;
	}
	public void setTempHomeworkScore(String tempHomeworkScore) {
		this.tempHomeworkScore = tempHomeworkScore;
	}
	public int getAttendState() {
		// Returns 0 when StringUtil.isEmpty reports the stored text empty and otherwise parses it,
		// so "2" gives 2 and non-numeric text such as "a" throws NumberFormatException.
		return  !StringUtil.isEmpty(attendState) ? Integer.parseInt(attendState)
				:0;
	}
	public void setAttendState(String attendState) {
		this.attendState = attendState;
	}
	public int getCheckInState() {
		return !StringUtil.isEmpty(checkInState) ? Integer.parseInt(checkInState)
				:0;
	}
	public void setCheckInState(String checkInState) {
		this.checkInState = checkInState;
	}
	public boolean isFeedback() {
		// Null or empty text gives false; otherwise Boolean.valueOf returns true only for "true"
		// in any letter case, so "1" or "yes" give false.
		return (isFeedback!=null&&!isFeedback.isEmpty()) ? Boolean.valueOf(isFeedback):false;
	}
	public void setIsFeedback(String feedback) {
		this.isFeedback = feedback;
	}

}
