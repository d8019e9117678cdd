package cn.com.do1.common.util;

/**
 * Value checks.
 */
public class AssertUtil {

	/**
	 * True when the value is null or its string form has no characters.
	 */
	public static boolean isEmpty(Object obj) {
		return obj == null || obj.toString().length() == 0;
	}
}
