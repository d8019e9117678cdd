/*
 * Holds one topic post's values as Strings read through getters; with no setters, the class offers
 * no way to change a value after the object is built.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A post of today's topic on the topic tab, from the server's JSON.
 */
public class NowTopicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String postsId;
	private String isStick;
	private String body;
	private String bodyDesc;
	private String postsImg;
	private String nickname;
	/**
	 * The three counts are Strings too, so they can be shown as text directly but need parsing
	 * before any arithmetic.
	 */
	private String commentsCount;
	private String likeCount;
	private String shareCount;

	public String getPostsId() {
		return postsId;
	}

	public String getIsStick() {
		return isStick;
	}

	public String getBody() {
		return body;
	}

	public String getBodyDesc() {
		return bodyDesc;
	}

	public String getPostsImg() {
		return postsImg;
	}

	public String getNickname() {
		return nickname;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public String getShareCount() {
		return shareCount;
	}
}
