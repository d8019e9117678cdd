package com.zy.cowa.jpushmessage;

/**
 * A person the teacher exchanges messages with (a parent), as the local database's contacts keep
 * them: the id, the name, the phone, the photo's address and whether the contact is a starred
 * friend; in the message contacts list also the last message, its date and its read state
 * (Dialogue.UN_READ or Dialogue.READ).
 */
public class Contact {
	private String id;
	private String name;
	private String phone;
	private String photoUrl;
	private boolean starredFriends;
	private String lastMessage;
	private String lastMessageDate;
	private int isRead;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public boolean isStarredFriends() {
		return starredFriends;
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public String getLastMessageDate() {
		return lastMessageDate;
	}

	public void setLastMessageDate(String lastMessageDate) {
		this.lastMessageDate = lastMessageDate;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
