package com.do1.minaim.apptool;

/**
 * Input checks.
 */
public class ValidUtil {

	/**
	 * True when the text is null or has no characters.
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
