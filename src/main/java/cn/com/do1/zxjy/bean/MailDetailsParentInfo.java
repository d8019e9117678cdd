/*
 * Holds one mail's values for its detail screen as Strings read through getters; the class has no
 * setters, so it offers no way to change a value once the object is built.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A headmaster mail as its detail screen shows it, from the server's JSON.
 */
public class MailDetailsParentInfo implements Serializable {

	/**
	 * Fixed at 1, so Java serialization accepts stored copies only while this number stays the
	 * same; altering it makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String mailboxId;
	private String body;
	private String sendTime;
	private String sendUser;
	private String userName;
	private String campusId;
	private String campusName;
	private String masterId;
	private String masgerName;
	private String headmasterName;

	public String getMailboxId() {
		return mailboxId;
	}

	public String getBody() {
		return body;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getSendUser() {
		return sendUser;
	}

	public String getUserName() {
		return userName;
	}

	public String getCampusId() {
		return campusId;
	}

	public String getCampusName() {
		return campusName;
	}

	public String getMasterId() {
		return masterId;
	}

	public String getMasgerName() {
		return masgerName;
	}

	public String getHeadmasterName() {
		return headmasterName;
	}
}
