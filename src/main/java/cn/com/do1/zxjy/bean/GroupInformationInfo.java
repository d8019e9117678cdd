/*
 * Carries a chat group's details and its member list, taken from the server's JSON. The class has
 * no setters, so its fields are filled by reflection-based binding and only read through getters.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The details of a chat group and its members, from the server's JSON.
 */
public class GroupInformationInfo implements Serializable {

	/**
	 * A fixed version keeps Java-serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String groupName;
	private String groupNickname;
	private String groupType;
	private String groupCount;
	private String ponCount;
	private String isDnd;
	private List<MemberListInfo> memberList;

	public String getGroupName() {
		return groupName;
	}

	public String getGroupNickname() {
		return groupNickname;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getGroupCount() {
		return groupCount;
	}

	public String getPonCount() {
		return ponCount;
	}

	public String getIsDnd() {
		return isDnd;
	}

	public List<MemberListInfo> getMemberList() {
		return memberList;
	}
}
