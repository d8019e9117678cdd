package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One question's result for a student. A question with entries in childSubjects is a composite,
 * and each child is itself a CtResultDataItem.
 */
public class CtResultDataItem implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Type codes are compared with equals() against commonSubjectTypeId as text, so a value such
	 * as " 4" or "04" matches none of them.
	 */
	private static final String COMMON_SUBJECT_TYPE_SINGLE_CHOICES = "1";								//单选
	private static final String COMMON_SUBJECT_TYPE_MULTIPLE_CHOICES = "2";								//多选
	private static final String COMMON_SUBJECT_TYPE_OBJECTIVE_GAP_FILLING = "3";						//客观题填空
	private static final String COMMON_SUBJECT_TYPE_SUBJECTIVE_GAP_FILLING = "4";						//主观题填空
	private static final String COMMON_SUBJECT_TYPE_TRUE_OR_FALSE = "5";								//判断
	private static final String COMMON_SUBJECT_TYPE_CALCULATION = "6";									//计算
	private static final String COMMON_SUBJECT_TYPE_COMPREHENSIVE = "7";									//综合
	private static final String COMMON_SUBJECT_TYPE_OTHER = "8";										//其它（主观基础题）
	private static final String COMMON_SUBJECT_TYPE_SHORT_ANSWER = "9";									//简答
	private static final String COMMON_SUBJECT_TYPE_UNDEFINED_CHOICES = "10";							//不定项选择题（零分为错误答案）
	private static final String COMMON_SUBJECT_TYPE_DOUBLE_CHOICES = "11";								//双选
	/**
	 * This int type id is separate from commonSubjectTypeId. isSubjectiveItem reads only
	 * commonSubjectTypeId, never this field.
	 */
	private int subject_type_id;                   //试题类型ID
	
	private String contentUrl;			//内容图片
	
	private String subject_id;			//试题ID
	
	private String test_online_student_id; //线上考试ID
	
	private String test_online_student_detail_id; //学生考试ID
	
	private String subject_type_name;	//题型
	
	/**
	 * Held as text, unlike the float score and studentScore fields.
	 */
	private String comment;				//分数
		
	private String content;			//试题内容
	
	private float studentScore;//(学生得分)
	
	private int is_right;//学生答案是否正确(1正确，0错误)
	
	private int isCorrect;//试题是否正确(1正确，0错误)
	
	private int qtState;//答案状态(1部分正确，2全对，其他情况答题错误(错误则不传))
	
	private float score;//试题分值
	
	private int answerTimeLimit;//答题时间
	
	private int student_time;//学生答题时间
	
	private String commonSubjectTypeId;	//试题类型Id
	
	private String orderNo;				//试题序号(主客观题)
	
	/**
	 * Starts as an empty list, so a newly built item reports isMultipleSubject() == false until
	 * children are added.
	 */
	private List<CtResultDataItem> childSubjects = new ArrayList<>();	//子试题
	
	/**
	 * @param subject_type_id the subject_type_id to set
	 */
	public void setSubject_type_id(int subject_type_id) {
		this.subject_type_id = subject_type_id;
	}

	/**
	 * @return the subject_type_id
	 */
	public int getSubject_type_id() {
		return subject_type_id;
	}

	/**
	 * @param contentUrl the contentUrl to set
	 */
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * @return the contentUrl
	 */
	public String getContentUrl() {
		return contentUrl;
	}
	
	/**
	 * @param subject_id the subject_id to set
	 */
	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	/**
	 * @return the subject_id
	 */
	public String getSubject_id() {
		return subject_id;
	}
	
	/**
	 * @param test_online_student_id the test_online_student_id to set
	 */
	public void setTest_online_student_id(String test_online_student_id) {
		this.test_online_student_id = test_online_student_id;
	}

	/**
	 * @return the test_online_student_id
	 */
	public String getTest_online_student_id() {
		return test_online_student_id;
	}
	
	/**
	 * @param test_online_student_detail_id the test_online_student_detail_id to set
	 */
	public void setTest_online_student_detail_id(
			String test_online_student_detail_id) {
		this.test_online_student_detail_id = test_online_student_detail_id;
	}

	/**
	 * @return the test_online_student_detail_id
	 */
	public String getTest_online_student_detail_id() {
		return test_online_student_detail_id;
	}

	/**
	 * @param subject_type_name the subject_type_name to set
	 */
	public void setSubject_type_name(String subject_type_name) {
		this.subject_type_name = subject_type_name;
	}

	/**
	 * @return the subject_type_name
	 */
	public String getSubject_type_name() {
		return subject_type_name;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param studentScore the studentScore to set
	 */
	public void setStudentScore(float studentScore) {
		this.studentScore = studentScore;
	}

	/**
	 * @return the studentScore
	 */
	public float getStudentScore() {
		return studentScore;
	}

	/**
	 * @param is_right the is_right to set
	 */
	public void setIs_right(int is_right) {
		this.is_right = is_right;
	}

	/**
	 * @return the is_right
	 */
	public int getIs_right() {
		return is_right;
	}

	/**
	 * @param isCorrect the isCorrect to set
	 */
	public void setIsCorrect(int isCorrect) {
		this.isCorrect = isCorrect;
	}

	/**
	 * @return the isCorrect
	 */
	public int getIsCorrect() {
		return isCorrect;
	}

	/**
	 * @param qtState the qtState to set
	 */
	public void setQtState(int qtState) {
		this.qtState = qtState;
	}

	/**
	 * @return the qtState
	 */
	public int getQtState() {
		return qtState;
	}

	/**
	 * @param score the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}

	/**
	 * @param answerTimeLimit the answerTimeLimit to set
	 */
	public void setAnswerTimeLimit(int answerTimeLimit) {
		this.answerTimeLimit = answerTimeLimit;
	}

	/**
	 * @return the answerTimeLimit
	 */
	public int getAnswerTimeLimit() {
		return answerTimeLimit;
	}

	/**
	 * @param student_time the student_time to set
	 */
	public void setStudent_time(int student_time) {
		this.student_time = student_time;
	}

	/**
	 * @return the student_time
	 */
	public int getStudent_time() {
		return student_time;
	}

	/**
	 * Returns the live list, so adding to it changes this item and its isMultipleSubject() result.
	 */
	public List<CtResultDataItem> getChildSubjects() {
		return childSubjects;
	}

	/**
	 * Keeps the reference it is given. Null is accepted and makes isMultipleSubject() return
	 * false.
	 */
	public void setChildSubjects(List<CtResultDataItem> childSubjects) {
		this.childSubjects = childSubjects;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * True only when at least one child exists. Both a null list and an empty list give false.
	 */
	public boolean isMultipleSubject(){
		return (childSubjects != null && !childSubjects.isEmpty());
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	
	public String getCommonSubjectTypeId() {
		return commonSubjectTypeId;
	}

	public void setCommonSubjectTypeId(String commonSubjectTypeId) {
		this.commonSubjectTypeId = commonSubjectTypeId;
	}
	
	/**
	 * True only for codes 4, 6, 7, 8 and 9. Null, empty, the objective codes (1, 2, 3, 5, 10, 11)
	 * and any unknown code all give false.
	 */
	public boolean isSubjectiveItem(){
		return (commonSubjectTypeId != null
				&& commonSubjectTypeId.length() != 0
				&& (commonSubjectTypeId.equals(COMMON_SUBJECT_TYPE_SUBJECTIVE_GAP_FILLING)
					|| commonSubjectTypeId.equals(COMMON_SUBJECT_TYPE_CALCULATION)
					|| commonSubjectTypeId.equals(COMMON_SUBJECT_TYPE_COMPREHENSIVE)
					|| commonSubjectTypeId.equals(COMMON_SUBJECT_TYPE_OTHER)
					|| commonSubjectTypeId.equals(COMMON_SUBJECT_TYPE_SHORT_ANSWER)));
	}
}
