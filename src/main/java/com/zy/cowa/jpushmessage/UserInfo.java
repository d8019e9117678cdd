package com.zy.cowa.jpushmessage;

/**
 * One side of a conversation as the dialogue list tells them apart: the user's id and the
 * address of the user's picture.
 */
public class UserInfo {
	private String userId;
	private String pricturePath;

	public UserInfo(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public String getPricturePath() {
		return pricturePath;
	}

	public void setPricturePath(String pricturePath) {
		this.pricturePath = pricturePath;
	}
}
