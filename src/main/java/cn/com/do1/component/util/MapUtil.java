package cn.com.do1.component.util;

import java.util.Map;

/**
 * Typed reads from a map of values.
 */
public class MapUtil {

	/**
	 * Returns the value stored under the key, or null.
	 */
	public static Object getValueFromMap(Map<String, Object> map, String key) {
		return map.get(key);
	}

	/**
	 * Returns the string form of the value stored under the key, or the default when the key is
	 * absent or its value is null.
	 */
	public static String getValueFromMap(Map<String, Object> map, String key, String defaultValue) {
		Object value = map.get(key);
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * Returns the value stored under the key as a Boolean (a string is parsed), or the default when
	 * the key is absent or its value is null.
	 */
	public static Boolean getValueFromMap(Map<String, Object> map, String key, Boolean defaultValue) {
		Object value = map.get(key);
		if (value == null) {
			return defaultValue;
		}
		return value instanceof Boolean ? (Boolean) value : Boolean.valueOf(value.toString());
	}

	/**
	 * Returns the value stored under the key as an int (a string is parsed), or the default when
	 * the key is absent or its value is null.
	 */
	public static int getValueFromMap(Map<String, Object> map, String key, int defaultValue) {
		Object value = map.get(key);
		if (value == null) {
			return defaultValue;
		}
		return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
	}
}
