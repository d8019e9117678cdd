package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * An article column, recommended on the home page or listed with its follow state, from the
 * server's JSON.
 */
public class ColumnsRecommendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String columnName;
	/** "1" when the user follows the column. */
	private String isConcern;

	public String getId() {
		return id;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getIsConcern() {
		return isConcern;
	}
}
