package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A recommended article column on the home page, from the server's JSON.
 */
public class ColumnsRecommendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String columnName;

	public String getId() {
		return id;
	}

	public String getColumnName() {
		return columnName;
	}
}
