/*
 * Holds a user's account, profile and child details as Strings plus a list of ChildList. Constants
 * keeps the logged-in one in its static user field, writes it to the file loginInfo in
 * saveLoginInfo and reads it back at startup, so everything here, password included, is what a
 * later launch sees.
 */
package cn.com.do1.zxjy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user of the common login, or a user whose profile is shown, from the server's
 * JSON; kept across launches by Java serialization.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed at 1 because instances are stored between launches; changing it, or changing a field's
	 * type incompatibly, makes the saved login fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String userName;
	private String password;
	private String userType;
	private String status;
	private String nickname;
	private String icon;
	private String phoneNo;
	private String location;
	private String identity;
	private String identityDesc;
	private String childGradeDesc;
	private List<ChildList> childList;
	private String postsCount;
	private String friendFlag;
	private String remarkName;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getUserType() {
		return userType;
	}

	public String getStatus() {
		return status;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIcon() {
		return icon;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public String getLocation() {
		return location;
	}

	public String getIdentity() {
		return identity;
	}

	public String getIdentityDesc() {
		return identityDesc;
	}

	public String getChildGradeDesc() {
		return childGradeDesc;
	}

	public List<ChildList> getChildList() {
		return childList;
	}

	public String getPostsCount() {
		return postsCount;
	}

	public String getFriendFlag() {
		return friendFlag;
	}

	public String getRemarkName() {
		return remarkName;
	}
}
