/*
 * Describes one praise entry tied to an order, with int codes for its board and praise type, a
 * resource id, and a checked flag for selection.
 */
package com.zy.cowa.entity;

/**
 * @ClassName: PraiseModel
 * @Description: 表扬对应信息
 */
public class PraiseModel extends AbsModel {

	/**
	 * Labels shared by all instances, in code order: a praiseBoard of 0, 1 or 2 matches
	 * arrayBoard[0..2], and a praiseType of 1 matches arrayPraiseType[1].
	 */
	public static String[] arrayBoard = new String[] {"课堂小测","课后作业","续读榜单"};
	public static String[] arrayPraiseType = new String[]{"进步学生","优秀学生","续读之星"};
	
	private boolean isChecked;

	private String praiseId;
	/**
	 * The int codes are stored without a range check, so a value outside 0 to 2 has no matching
	 * label in the arrays above.
	 */
	private int praiseBoard;// 0课堂小测 1课后作业 2续读榜单 (多个课程，以课程名-->区分)
	private int praiseType;// 0.进步学生 1.优秀学生 2.续读之星
	private String orderNo;// 客户订单号
	private int resId;

	public String getPraiseId() {
		return praiseId;
	}

	public void setPraiseId(String praiseId) {
		this.praiseId = praiseId;
	}

	public int getPraiseBoard() {
		return praiseBoard;
	}

	public void setPraiseBoard(int praiseBoard) {
		this.praiseBoard = praiseBoard;
	}

	public int getPraiseType() {
		return praiseType;
	}

	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	/**
	 * Boolean bean accessors named isChecked and setChecked, both for the isChecked field.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
