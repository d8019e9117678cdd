package com.zy.cowa.entity;

import java.io.Serializable;

/**
 * One row of the student list held in CtStudentInfo.students.
 */
public class CtStudentItem implements Serializable{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Status is a text label, not a code, so checks against it must match the exact wording.
	 */
	private String status;//(状态：待批改已批改)

	private String stmsStudentNo;//(学生NO)
	
	private String studentName;//(学生姓名)
	
	/**
	 * The score is text here, not the float used in CtResultDataItem, so parse it before comparing
	 * or summing.
	 */
	private String score;//(分数)

	/**
	 * Both flags are two-character text codes, "00" or "01". Compare them as strings, because "1"
	 * will not equal "01".
	 */
	private String wechatFlag;//微信标志（00-无 01-已关注）

	private String reportViewFlag;//报告查看标志（00-未查看 01-已查看）
	
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	
	/**
	 * @param stmsStudentNo the stmsStudentNo to set
	 */
	public void setStmsStudentNo(String stmsStudentNo) {
		this.stmsStudentNo = stmsStudentNo;
	}

	/**
	 * @return the stmsStudentNo
	 */
	public String getStmsStudentNo() {
		return stmsStudentNo;
	}
	
	/**
	 * @param studentName the studentName to set
	 */
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	/**
	 * @return the studentName
	 */
	public String getStudentName() {
		return studentName;
	}
	
	/**
	 * @param score the score to set
	 */
	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * @return the score
	 */
	public String getScore() {
		return score;
	}

    public String getWechatFlag() {
        return wechatFlag;
    }

    public void setWechatFlag(String wechatFlag) {
        this.wechatFlag = wechatFlag;
    }

    public String getReportViewFlag() {
        return reportViewFlag;
    }

    public void setReportViewFlag(String reportViewFlag) {
        this.reportViewFlag = reportViewFlag;
    }
}
