/*
 * Describes one resource item that can be serialized: attachment identity and names, creator, type
 * and tag names, creation date, exam identity and type, a kind text, lecture link ids, a favourite
 * flag and two preview URLs. Attachment fields and exam fields sit side by side, and the class
 * does not enforce which group is filled for a given type value; each field holds exactly what its
 * setter was given.
 */
package com.zy.cowa.entity;

import java.io.Serializable;

public class PreLessonResModel implements Serializable {

	private String attachmentId; // 资源ID
	private String aName; // 资源名称
	private String attachmentName; // 名称
	private String creatorName; // 创建人姓名
	private String resTypeName; // 资源类型名称
	private String createDate; // 创建日期
	private String examId; // 试题ID
	private String examName; // 试题名称
	private String examType; // 试题类型
	/**
	 * Free text; no value is checked here, so callers must match the kind text themselves before
	 * choosing which fields to read.
	 */
	private String type; // 试题、知识、资源
	private String lectureNo; // 集合课编号
	private String lectureAttachmentId; // 集合课 资源产品对应关系Id
	/**
	 * A primitive boolean, so it reads false until setFavorite(true) is called, unlike the String
	 * fields, which start as null.
	 */
	private boolean isFavorite; // 是否被收藏
	/**
	 * The two preview URLs are independent strings; either may be null while the other is set.
	 */
	private String localPreviewUrl; // 原生预览
	private String webPreviewUrl; // Web预览
	/**
	 * Stored separately from resTypeName even though both are commented as the type name; setting
	 * one does not change the other.
	 */
	private String resTagName; // 资源类型名称

	public String getResTagName() {
		return resTagName;
	}

	public void setResTagName(String resTagName) {
		this.resTagName = resTagName;
	}

	public String getWebPreviewUrl() {
		return webPreviewUrl;
	}

	public void setWebPreviewUrl(String webPreviewUrl) {
		this.webPreviewUrl = webPreviewUrl;
	}

	public String getLectureAttachmentId() {
		return lectureAttachmentId;
	}

	public void setLectureAttachmentId(String lectureAttachmentId) {
		this.lectureAttachmentId = lectureAttachmentId;
	}

	public String getLocalPreviewUrl() {
		return localPreviewUrl;
	}

	public void setLocalPreviewUrl(String localPreviewUrl) {
		this.localPreviewUrl = localPreviewUrl;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getResTypeName() {
		return resTypeName;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String attachmentName) {
		this.attachmentName = attachmentName;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	/**
	 * Spelled getaName and setaName to match the field name aName as written.
	 */
	public String getaName() {
		return aName;
	}

	public void setaName(String aName) {
		this.aName = aName;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getExamType() {
		return examType;
	}

	public void setExamType(String examType) {
		this.examType = examType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLectureNo() {
		return lectureNo;
	}

	public void setLectureNo(String lectureNo) {
		this.lectureNo = lectureNo;
	}

}
