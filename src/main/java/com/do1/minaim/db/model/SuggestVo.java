package com.do1.minaim.db.model;

/**
 * A suggested friend as the local database keeps it, with the fields of a friend-request row.
 */
public class SuggestVo {
	public String agree;
	public String type;
	public String userMsg;
	public String showUserId;
	public String showPersonName;
	public String mobile;
	public String status;
}
