package cn.com.do1.component.util;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

	/**
	 * True when the list is null or has no items.
	 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}
}
