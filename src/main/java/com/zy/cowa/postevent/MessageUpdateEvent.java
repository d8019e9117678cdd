/*
 * Plain data holder for an event that refreshes the screen after a message is sent. It carries the
 * message id, its list position, a type code and the content. Every field is set and read through
 * a getter and setter pair.
 */
package com.zy.cowa.postevent;

/**
 * 消息发送之后，更新界面
 *
 */
public class MessageUpdateEvent {
	private int type;
	private String messageId;
	private int position;
	private String messageContent;
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
	
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	
	public String getMessageId() {
		return messageId;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
}
