package cn.com.do1.zxjy.util;

import cn.com.do1.component.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Reads a reply's text into a map without a checked exception.
 */
public class Json2Util {

	/**
	 * The keys and values of the JSON object json, as {@link JsonUtil#toMap(String)} gives them;
	 * an empty map when json is no JSON object.
	 */
	public static Map<String, Object> toMap(String json) {
		try {
			return JsonUtil.toMap(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return new HashMap<String, Object>();
		}
	}
}
