package cn.com.do1.component.util;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * True when the string is null or has no characters.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
