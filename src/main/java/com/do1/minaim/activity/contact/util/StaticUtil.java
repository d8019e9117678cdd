package com.do1.minaim.activity.contact.util;

/**
 * Flags shared between the contact screens: a screen sets one when the data behind another has
 * changed, and that screen reloads and clears it when it is shown again.
 */
public class StaticUtil {

	/** The contact list needs reloading. */
	public static boolean isNeedRefleshContact = false;

	/** The friends list needs reloading. */
	public static boolean isNeedRefleshFriends = false;
}
