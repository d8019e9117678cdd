package com.do1.minaim.session;

/**
 * The channels that the session's commands belong to, one for each group of screens.
 */
public class BroadcastType {

	/** The friend search. */
	public static final String FriendSearch = "com.do1.minaim.FriendSearch";

	/** The friends and the friend requests. */
	public static final String Friends = "com.do1.minaim.Friends";

	/** The groups. */
	public static final String Group = "com.do1.minaim.Group";

	/** The conversations. */
	public static final String Chat = "com.do1.minaim.Chat";
}
