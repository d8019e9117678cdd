package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A chat group found by the group search, from the server's JSON.
 */
public class ChatGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String groupId;
	private String groupName;
	private String ponCount;

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getPonCount() {
		return ponCount;
	}
}
