package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * An article of the home page news list, from the server's JSON.
 */
public class InformationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String columnId;
	private String columnName;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getColumnId() {
		return columnId;
	}

	public String getColumnName() {
		return columnName;
	}
}
