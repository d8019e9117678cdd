package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A comment on a post, from the server's JSON.
 */
public class PageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commentsId;
	private String userBibi;

	public String getCommentsId() {
		return commentsId;
	}

	public String getUserBibi() {
		return userBibi;
	}
}
