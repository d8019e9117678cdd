package cn.com.do1.zxjy.session;

/**
 * The app's own channels of IM commands, beside the library's (BroadcastType).
 */
public class IMBroadcastType {

	/** Commands sent from a user's profile, such as a friend request. */
	public static final String PersonalData = "cn.com.do1.zxjy.PersonalData";
}
