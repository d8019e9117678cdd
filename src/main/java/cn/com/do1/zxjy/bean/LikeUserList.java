package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A user who liked a post, from the server's JSON.
 */
public class LikeUserList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userIcon;

	public String getUserIcon() {
		return userIcon;
	}
}
