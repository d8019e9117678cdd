/*
 * Holds a post with the flags that concern the viewer and two nested lists: like holds
 * LikeUserList entries for the users who liked it, and pdList holds its PageData comments. Every
 * other value is a String, and there are only getters.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post with its likers and comments, as its detail screen shows it, from the server's JSON.
 */
public class PostsVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postsId;
	private String userId;
	private String nickname;
	private String userIcon;
	private String creTime;
	private String body;
	private String postsImg;
	/**
	 * The is-prefixed flags are Strings, so callers compare text rather than test a boolean.
	 */
	private String isStick;
	private String isAdmin;
	private String isLike;
	private String isCollect;
	/**
	 * No default list is assigned, so either list stays null unless the reply sets it.
	 */
	private List<LikeUserList> like;
	private List<PageData> pdList;

	public String getPostsId() {
		return postsId;
	}

	public String getUserId() {
		return userId;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public String getCreTime() {
		return creTime;
	}

	public String getBody() {
		return body;
	}

	public String getPostsImg() {
		return postsImg;
	}

	public String getIsStick() {
		return isStick;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public String getIsLike() {
		return isLike;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public List<LikeUserList> getLike() {
		return like;
	}

	public List<PageData> getPdList() {
		return pdList;
	}
}
