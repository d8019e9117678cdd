package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A recommended topic on the topic tab, from the server's JSON.
 */
public class AdtopicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String topicId;
	private String topicName;
	private String recUser;
	private String isJoin;

	public String getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getRecUser() {
		return recUser;
	}

	public String getIsJoin() {
		return isJoin;
	}
}
