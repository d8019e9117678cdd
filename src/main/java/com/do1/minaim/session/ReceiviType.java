package com.do1.minaim.session;

/**
 * The commands of the IM server: a screen sends one through the session, and its reply comes
 * back to the screens with this command as its type.
 */
public class ReceiviType {

	/** Asks another user to be friends: focusId, userMsg. */
	public static final String APPLY_ROSTER = "APPLY_ROSTER";

	/** Users whose name holds personName. */
	public static final String SEARCH_USER_BY_NAME = "SEARCH_USER_BY_NAME";

	/** The friend requests the user has sent (myApplys) and received (rosterApplys). */
	public static final String LIST_ROSTER_APPLY = "LIST_ROSTER_APPLY";

	/** Answers a received friend request: applyId, agree. */
	public static final String HANDLE_APPLY_ROSTER = "HANDLE_APPLY_ROSTER";

	/** Users among the phone's contacts (mobiles) who may become friends. */
	public static final String RECOMMEND_ROSTER = "RECOMMEND_ROSTER";

	/** Adds a user as a friend at once: focusId. */
	public static final String ADD_ROSTER = "ADD_ROSTER";

	/** The user's friends. */
	public static final String LIST_ROSTER = "LIST_ROSTER";

	/** Creates a group of the user and friends: groupName, userIds. */
	public static final String CREATE_GROUP = "CREATE_GROUP";

	/** Adds friends to a group: groupId, userIds. */
	public static final String ADD_GROUP_MEMBER = "ADD_GROUP_MEMBER";

	/** The messages of a conversation: targetId, isGroupChat. */
	public static final String LIST_MESSAGE = "LIST_MESSAGE";

	/** Sends a message into a conversation: targetId, isGroupChat, content. */
	public static final String SEND_MESSAGE = "SEND_MESSAGE";
}
