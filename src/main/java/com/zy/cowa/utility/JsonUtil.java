package com.zy.cowa.utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns org.json values into plain maps and lists and back. Nested objects become maps, nested
 * arrays lists, JSON null becomes null and numbers keep the type org.json read (epoch
 * milliseconds are Long).
 */
public class JsonUtil {

    /**
     * The object in json as a map; an empty map when json is no JSON object.
     */
    public static Map<String, Object> toMap(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<String, Object>();
        }
    }

    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(jsonObject.opt(key)));
        }
        return map;
    }

    /**
     * The items of an array of objects as maps.
     */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> toList(JSONArray jsonArray) {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(toValue(jsonArray.opt(i)));
        }
        return (List<Map<String, Object>>) (List<?>) list;
    }

    /**
     * The maps as the text of a JSON array of objects.
     */
    public static String setListString(List<Map<String, Object>> list) {
        JSONArray jsonArray = new JSONArray();
        for (Map<String, Object> map : list) {
            jsonArray.put(new JSONObject(map));
        }
        return jsonArray.toString();
    }

    private static Object toValue(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }
}
