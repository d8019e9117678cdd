package cn.com.do1.zxjy.session;

/**
 * The channels that the IM session's commands are sent on, one a group of screens.
 */
public class IMBroadcastType {
	/** A user's profile and the friend request made from it. */
	public static final String PersonalData = "cn.com.do1.zxjy.im.PersonalData";
}
