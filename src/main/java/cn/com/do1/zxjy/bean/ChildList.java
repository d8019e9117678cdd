package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A child linked to a parent account, from the server's JSON.
 */
public class ChildList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String childName;
	private String campusName;

	public String getChildName() {
		return childName;
	}

	public String getCampusName() {
		return campusName;
	}
}
