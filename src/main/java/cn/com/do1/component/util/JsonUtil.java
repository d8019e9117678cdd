package cn.com.do1.component.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between JSON text, org.json objects, maps and beans.
 * <p>
 * Maps made by {@link #toMap(JSONObject)} hold the raw org.json values: a nested object stays a
 * JSONObject, an array stays a JSONArray, and a JSON null becomes null.
 */
public class JsonUtil {

	private static final Gson gson = new Gson();

	/**
	 * Returns the map as the text of a JSON object.
	 */
	public static String mapString(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}

	/**
	 * Makes a bean of the given class from a JSON object, matching keys to field names.
	 */
	public static <T> T json2Bean(JSONObject json, Class<T> cls) {
		return gson.fromJson(json.toString(), cls);
	}

	/**
	 * Makes a list of beans of the given class from a JSON array of objects.
	 */
	public static <T> List<T> jsonArray2Beans(JSONArray jsonArray, Class<T> cls) {
		return jsonArray2Beans(jsonArray.toString(), cls);
	}

	/**
	 * Makes a list of beans of the given class from the text of a JSON array of objects.
	 */
	public static <T> List<T> jsonArray2Beans(String jsonArray, Class<T> cls) {
		return gson.fromJson(jsonArray, TypeToken.getParameterized(List.class, cls).getType());
	}

	/**
	 * Returns the object's keys and raw values as a map.
	 */
	public static Map<String, Object> toMap(JSONObject json) {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = json.opt(key);
			map.put(key, value == JSONObject.NULL ? null : value);
		}
		return map;
	}

	/**
	 * Parses the text of a JSON object into a map, as {@link #toMap(JSONObject)} does.
	 */
	public static Map<String, Object> toMap(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	/**
	 * Returns a JSON array of objects as a list of maps, each as {@link #toMap(JSONObject)} makes it.
	 */
	public static List<Map<String, Object>> toList(JSONArray jsonArray) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(toMap(jsonArray.optJSONObject(i)));
		}
		return list;
	}
}
