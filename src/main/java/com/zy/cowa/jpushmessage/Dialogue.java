package com.zy.cowa.jpushmessage;

import android.graphics.Bitmap;

/**
 * One message of a conversation, as the local table dialogue_record keeps it: the sender's id
 * (userId), the other side's id (otherId), the text ("pic" for a picture, whose address or local
 * path is imageUrl), the title that the contacts list shows as the last message, the time and
 * whether it has been read.
 */
public class Dialogue {
	/** isRead of a message that has come in and not been seen in its conversation yet. */
	public static final int UN_READ = 0;
	/** isRead of a message seen in its conversation, or sent by the teacher. */
	public static final int READ = 1;

	private String id;
	private String userId;
	private String otherId;
	private String title;
	private String message;
	private String imageUrl;
	private String url;
	private String createDate;
	private int isRead;
	private String headPortrait;
	private Bitmap imageBitmap;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOtherId() {
		return otherId;
	}

	public void setOtherId(String otherId) {
		this.otherId = otherId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	/** The sender's photo address, shown beside a message from the other side. */
	public String getHeadPortrait() {
		return headPortrait;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	/** A picture the teacher just sent, held in memory so the list needs not read it again. */
	public Bitmap getImageBitmap() {
		return imageBitmap;
	}

	public void setImageBitmap(Bitmap imageBitmap) {
		this.imageBitmap = imageBitmap;
	}
}
