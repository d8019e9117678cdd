package cn.com.do1.zxjy.bean;

import java.io.Serializable;

/**
 * A member of a chat group on the group admin screen, from the server's JSON.
 */
public class GroupMemberInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String memberType;
	private String personName;

	public String getUserId() {
		return userId;
	}

	public String getMemberType() {
		return memberType;
	}

	public String getPersonName() {
		return personName;
	}
}
