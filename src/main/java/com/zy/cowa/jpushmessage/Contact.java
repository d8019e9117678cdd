package com.zy.cowa.jpushmessage;

/**
 * A person the teacher exchanges messages with (a parent), as the local database's contacts keep
 * them: the id, the name, the photo's address and whether the contact is a starred friend.
 */
public class Contact {
	private String id;
	private String name;
	private String photoUrl;
	private boolean starredFriends;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public boolean isStarredFriends() {
		return starredFriends;
	}
}
