package com.do1.minaim.apptool;

/**
 * Keys of the values kept in the shared preferences.
 */
public class ShareType {

	/** Number of the last command sent; each new request takes the next one. */
	public static final String CMD_ID = "CMD_ID";

	/** Id of the friend currently chosen. */
	public static final String FRIENDID = "FRIENDID";
}
