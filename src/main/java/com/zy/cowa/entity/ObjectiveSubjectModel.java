/*
 * Holds one objective question's text, attachment, scores, attribute and order number as strings
 * with plain accessors and no logic.
 */
package com.zy.cowa.entity;

/**
 * 客观题model
 */
public class ObjectiveSubjectModel extends AbsModel{
	
	private String id;                        //试题id
	
	private String content;			          //试题内容
	
	/**
	 * attach_list is stored as raw text, and nothing here splits or interprets it.
	 */
	private String attach_list; 			//是否包含图片
	
	/**
	 * subject_score and score are separate strings, and nothing here parses or relates them.
	 */
	private String subject_score;			//试题类型
	
	private String score;					//学生得分
	
	private String subject_attribute;       //试题属性        
	
	/**
	 * order_no is text, so sorting on it is lexical unless the caller parses it: "10" sorts before
	 * "9".
	 */
	private String order_no;		        //序号

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAttach_list() {
		return attach_list;
	}

	public void setAttach_list(String attach_list) {
		this.attach_list = attach_list;
	}

	public String getSubject_score() {
		return subject_score;
	}

	public void setSubject_score(String subject_score) {
		this.subject_score = subject_score;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSubject_attribute() {
		return subject_attribute;
	}

	public void setSubject_attribute(String subject_attribute) {
		this.subject_attribute = subject_attribute;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
}
