package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A notification message of the message list, from the server's JSON.
 */
public class MessageTipsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}
}
