package com.do1.minaim.parent.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The IM library's JSON helpers.
 */
public class JsonUtil {

	/**
	 * The text of a JSON array of objects as a list of maps (values as
	 * {@link cn.com.do1.component.util.JsonUtil#toMap} keeps them); an empty list when the text is
	 * no such array.
	 */
	public static List<Map<String, Object>> jsonArray2List(String json) {
		try {
			return cn.com.do1.component.util.JsonUtil.toList(new JSONArray(json));
		} catch (JSONException e) {
			Log.e("not a JSON array: " + json);
			return new ArrayList<Map<String, Object>>();
		}
	}
}
