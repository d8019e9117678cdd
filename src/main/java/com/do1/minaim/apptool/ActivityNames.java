package com.do1.minaim.apptool;

/**
 * Names of screens opened by name (as the intent action) rather than by class.
 */
public class ActivityNames {

	/** A friend's profile; the screen takes the friend's id as the "userid" extra. */
	public static final String FriendsDetailActivity = "cn.com.do1.zxjy.ui.my.PersonalDataActivity";
}
