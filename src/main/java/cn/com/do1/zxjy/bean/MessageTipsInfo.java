package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A notification message of the message list, from the server's JSON.
 */
public class MessageTipsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/** When it was sent, in epoch milliseconds. */
	private long createTime;
	/** "1" once the user has read it. */
	private String isRead;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}
}
