package cn.com.do1.zxjy.widget;

import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.util.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the API's replies, {"code":"0","desc":"...","data":...}: code "0" is a success, an
 * object in data goes into the data map and an array into the list map.
 */
public class SimpleDataParser implements DataParser<String> {
    private static final SimpleDataParser instance = new SimpleDataParser();

    public static SimpleDataParser getInstance() {
        return instance;
    }

    @Override
    public ResultObject parseData(int requestCode, String data) {
        return parse(data, new ResultObject());
    }

    /** Fills ro from the reply data, and returns it. */
    public static <T extends ResultObject> T parse(String data, T ro) {
        try {
            JSONObject json = new JSONObject(data);
            ro.setSuccess(Tools.isSuccess(json));
            ro.setDesc(json.optString("desc"));
            Object value = json.opt("data");
            if (value instanceof JSONObject) {
                ro.addDataMap(JsonUtil.toMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                ro.setListMap(JsonUtil.toList((JSONArray) value));
            }
        } catch (JSONException e) {
            ro.setSuccess(false);
        }
        return ro;
    }
}
