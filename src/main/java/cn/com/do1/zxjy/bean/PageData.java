/*
 * Holds one comment as Strings read through getters; postsId names the post it belongs to, and
 * PostsVO carries a list of these as pdList.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A comment on a post, from the server's JSON.
 */
public class PageData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commentsId;
	private String userBibi;
	private String userId;
	private String userIcon;
	private String body;
	/**
	 * A String, not a parsed time, so its format is whatever the reply sends.
	 */
	private String creTime;
	private String postsId;

	public String getCommentsId() {
		return commentsId;
	}

	public String getUserBibi() {
		return userBibi;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getBody() {
		return body;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getPostsId() {
		return postsId;
	}
}
