/*
 * Groups a list of PreLessonResModel items under one resource type name, and can be serialized.
 */
package com.zy.cowa.entity;

import java.io.Serializable;
import java.util.List;

public class PreLessonResTypeInfo implements Serializable {

	private String resTypeName; // 资源类型名称
	/**
	 * Null until setResList is called.
	 */
	private List<PreLessonResModel> resList;

	public String getResTypeName() {
		return resTypeName;
	}

	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}

	public List<PreLessonResModel> getResList() {
		return resList;
	}

	public void setResList(List<PreLessonResModel> resList) {
		this.resList = resList;
	}

}
