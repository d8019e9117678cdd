/*
 * Holds one order record for the scheduling and teaching screens, from agreement and student data
 * through prices, lesson counts, payment and refund dates, evaluation, state and quick-action
 * button flags. Every field is a String and every accessor is a plain get or set with no checks,
 * so numeric, date and yes/no values reach callers as text and must be parsed there. No field is
 * derived from another: the class keeps no link between prices, counts, state and button flags,
 * and each one holds exactly what its setter was last given, or null if it was never set.
 */
package com.zy.cowa.entity;

public class OrderModel extends AbsModel {

	/**
	 * 教务排课:
	 */
	private String teacherNid;
	/**
	 * Kept next to teacherNid because both are identifiers that tie this order to other records;
	 * both are held as opaque text.
	 */
	private String applyAgreementSummaryNid;

	/**
	 * The three money values, actualPrice, amount and payAmount, are separate strings; no sum or
	 * difference between them is computed here.
	 */
	private String actualPrice;
	private String agreementCodeNO;
	private String amount;
	/**
	 * Dates are stored as text in whatever format the setter receives, so sorting or comparing
	 * them needs parsing first.
	 */
	private String applyDate;
	/**
	 * The lesson counts are set independently: with lessionCount "20" and attendedLessionCount
	 * "5", surplusLessionCount is not worked out as "15" here and holds only what its setter was
	 * given.
	 */
	private String attendedLessionCount;
	private String cellPhoneNumber;
	private String evaluation;
	private String evaluationContent;
	private String expectedClassTime;
	private String firstClassTime;
	private String gradeName;
	private String gradeNid;
	private String isAllPay;
	/**
	 * isSubmitLessionCount and surplusSubmitLessionCount, next to the counts above, are separate
	 * strings, and nothing here keeps them consistent with lessionCount.
	 */
	private String isSubmitLessionCount;
	private String lessionCount;
	private String payAmount;
	private String payChangeDate;
	private String returnChangeDate;
	private String studentName;
	private String studentNid;
	private String subjectName;
	private String subjectNid;
	private String surplusLessionCount;
	private String surplusSubmitLessionCount;

	/**
	 * A row total carried on each order record rather than in a separate container, so every
	 * record in a result can hold the same value.
	 */
	private String totalRowsCount;

	/**
	 * Any string is accepted; nothing restricts the value to the states listed beside the field.
	 */
	private String orderState; // 订单状态 -- 待提交 待审核 待排课 待付款 已开课
								// 已关闭 已完成

	private String showBtnCall; // 是否显示打电话快捷按钮
	/**
	 * The button flags are set one by one and are not computed from orderState, so a caller
	 * changing the state must also set the matching flags.
	 */
	private String showBtnDetail; // 是否显示详情快捷按钮
	private String showBtnPanl; // 是否显示排课快捷按钮
	private String showBtnEval;// 是否显示点评快捷按钮

	public String getTeacherNid() {
		return teacherNid;
	}

	public void setTeacherNid(String teacherNid) {
		this.teacherNid = teacherNid;
	}

	public String getApplyAgreementSummaryNid() {
		return applyAgreementSummaryNid;
	}

	public void setApplyAgreementSummaryNid(String applyAgreementSummaryNid) {
		this.applyAgreementSummaryNid = applyAgreementSummaryNid;
	}

	public String getActualPrice() {
		return actualPrice;
	}

	public void setActualPrice(String actualPrice) {
		this.actualPrice = actualPrice;
	}

	public String getAgreementCodeNO() {
		return agreementCodeNO;
	}

	public void setAgreementCodeNO(String agreementCodeNO) {
		this.agreementCodeNO = agreementCodeNO;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getAttendedLessionCount() {
		return attendedLessionCount;
	}

	public void setAttendedLessionCount(String attendedLessionCount) {
		this.attendedLessionCount = attendedLessionCount;
	}

	public String getCellPhoneNumber() {
		return cellPhoneNumber;
	}

	public void setCellPhoneNumber(String cellPhoneNumber) {
		this.cellPhoneNumber = cellPhoneNumber;
	}

	public String getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(String evaluation) {
		this.evaluation = evaluation;
	}

	public String getEvaluationContent() {
		return evaluationContent;
	}

	public void setEvaluationContent(String evaluationContent) {
		this.evaluationContent = evaluationContent;
	}

	public String getExpectedClassTime() {
		return expectedClassTime;
	}

	public void setExpectedClassTime(String expectedClassTime) {
		this.expectedClassTime = expectedClassTime;
	}

	public String getFirstClassTime() {
		return firstClassTime;
	}

	public void setFirstClassTime(String firstClassTime) {
		this.firstClassTime = firstClassTime;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public String getGradeNid() {
		return gradeNid;
	}

	public void setGradeNid(String gradeNid) {
		this.gradeNid = gradeNid;
	}

	public String getIsAllPay() {
		return isAllPay;
	}

	public void setIsAllPay(String isAllPay) {
		this.isAllPay = isAllPay;
	}

	public String getIsSubmitLessionCount() {
		return isSubmitLessionCount;
	}

	public void setIsSubmitLessionCount(String isSubmitLessionCount) {
		this.isSubmitLessionCount = isSubmitLessionCount;
	}

	/**
	 * The accessors for surplusSubmitLessionCount sit here among the count accessors, away from
	 * where the field is declared; they read and write that same field.
	 */
	public String getSurplusSubmitLessionCount() {
		return surplusSubmitLessionCount;
	}

	public void setSurplusSubmitLessionCount(String surplusSubmitLessionCount) {
		this.surplusSubmitLessionCount = surplusSubmitLessionCount;
	}

	public String getLessionCount() {
		return lessionCount;
	}

	public void setLessionCount(String lessionCount) {
		this.lessionCount = lessionCount;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayChangeDate() {
		return payChangeDate;
	}

	public void setPayChangeDate(String payChangeDate) {
		this.payChangeDate = payChangeDate;
	}

	public String getReturnChangeDate() {
		return returnChangeDate;
	}

	public void setReturnChangeDate(String returnChangeDate) {
		this.returnChangeDate = returnChangeDate;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentNid() {
		return studentNid;
	}

	public void setStudentNid(String studentNid) {
		this.studentNid = studentNid;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getSubjectNid() {
		return subjectNid;
	}

	public void setSubjectNid(String subjectNid) {
		this.subjectNid = subjectNid;
	}

	public String getSurplusLessionCount() {
		return surplusLessionCount;
	}

	public void setSurplusLessionCount(String surplusLessionCount) {
		this.surplusLessionCount = surplusLessionCount;
	}

	public String getTotalRowsCount() {
		return totalRowsCount;
	}

	public void setTotalRowsCount(String totalRowsCount) {
		this.totalRowsCount = totalRowsCount;
	}

	/**
	 * Returns the state text as last stored, or null if setOrderState was never called.
	 */
	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getShowBtnCall() {
		return showBtnCall;
	}

	public void setShowBtnCall(String showBtnCall) {
		this.showBtnCall = showBtnCall;
	}

	public String getShowBtnDetail() {
		return showBtnDetail;
	}

	public void setShowBtnDetail(String showBtnDetail) {
		this.showBtnDetail = showBtnDetail;
	}

	/**
	 * Panl is spelled as in the field name; these accessors back the scheduling shortcut flag.
	 */
	public String getShowBtnPanl() {
		return showBtnPanl;
	}

	public void setShowBtnPanl(String showBtnPanl) {
		this.showBtnPanl = showBtnPanl;
	}

	public String getShowBtnEval() {
		return showBtnEval;
	}

	public void setShowBtnEval(String showBtnEval) {
		this.showBtnEval = showBtnEval;
	}

}
