package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

/** 
 * 答题卡分析-答题学生集合
 */
public class CtStudentInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The average and all counts are kept as strings exactly as received. Nothing here checks that
	 * they are numeric or that finished + not finished adds up.
	 */
	private String avgScore;//(班级平均分（%）)
	
	private String needCorrectCount;//(待批改人数)
	
	private String finishCount;//(已完成人数)
	
	private String notFinishCount;//(未完成人数)
	
	private List<CtStudentItem> students;
	
	/**
	 * @param avgScore the avgScore to set
	 */
	public void setAvgScore(String avgScore) {
		this.avgScore = avgScore;
	}

	/**
	 * @return the avgScore
	 */
	public String getAvgScore() {
		return avgScore;
	}
	
	/**
	 * @param needCorrectCount the needCorrectCount to set
	 */
	public void setNeedCorrectCount(String needCorrectCount) {
		this.needCorrectCount = needCorrectCount;
	}

	/**
	 * @return the needCorrectCount
	 */
	public String getNeedCorrectCount() {
		return needCorrectCount;
	}
	
	/**
	 * @param finishCount the finishCount to set
	 */
	public void setFinishCount(String finishCount) {
		this.finishCount = finishCount;
	}

	/**
	 * @return the finishCount
	 */
	public String getFinishCount() {
		return finishCount;
	}
	
	/**
	 * @param notFinishCount the notFinishCount to set
	 */
	public void setNotFinishCount(String notFinishCount) {
		this.notFinishCount = notFinishCount;
	}

	/**
	 * @return the notFinishCount
	 */
	public String getNotFinishCount() {
		return notFinishCount;
	}
	
	/**
	 * @param students the students to set
	 */
	public void setstudents(List<CtStudentItem> students) {
		this.students = students;
	}

	/**
	 * @return the students
	 */
	public List<CtStudentItem> getstudents() {
		return students;
	}

}
