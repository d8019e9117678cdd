/*
 * Turns OkHttp responses of the form {"success": ..., "data": ...} into entity objects with Gson.
 * Each method reads the body once, checks the success flag with optBoolean, which treats a missing
 * flag as false, and maps data to a list or a single object. Errors are printed, never thrown: the
 * list methods then return whatever was parsed so far, possibly nothing, and the single-object
 * method returns null.
 */
package com.zy.cowa.utility;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Response;
import com.zy.cowa.entity.FbCourseModelInfo;
import com.zy.cowa.entity.PreLessonInfo;
import com.zy.cowa.entity.PreLessonResInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParserDataUtil {
    /**
     * 解析课程列表信息
     */
    public static List<PreLessonInfo> parsePrelessonClassList(Response response) {
        List<PreLessonInfo> preLessonInfos = new ArrayList<>();
        try {
            // body().string() consumes the response body, so the response cannot be read again
            // after this call.
            String result = response.body().string();
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.optBoolean("success")) {
                JSONArray jsonArr = resultJson.optJSONArray("data");
                if (jsonArr != null) {
                    for (int i = 0; i < jsonArr.length(); i ++) {
                        // Elements that are not JSON objects are skipped; each object is
                        // serialized back to text and handed to Gson to fill a PreLessonInfo.
                        JSONObject jsonObject = jsonArr.optJSONObject(i);
                        if (jsonObject != null) {
                            PreLessonInfo preLessonInfo = new Gson().fromJson(jsonObject.toString(), new TypeToken<PreLessonInfo>() {}.getType());
                            preLessonInfos.add(preLessonInfo);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return preLessonInfos;
    }

    /**
     * 解析课程资源信息
     */
    public static PreLessonResInfo parsePrelessonResInfo(Response response) {
        PreLessonResInfo preLessonResInfo = null;
        try {
            String result = response.body().string();
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.optBoolean("success")) {
                // optString gives "" when data is missing and the object's JSON text when data is
                // an object, which is what Gson parses below.
                String jsonData = resultJson.optString("data");
                if (!StringUtil.isEmpty(jsonData)) {
                    preLessonResInfo = new Gson().fromJson(jsonData, new TypeToken<PreLessonResInfo>() {}.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return preLessonResInfo;
    }

    /**
     * 解析fb课程模块列表信息
     */
    public static List<FbCourseModelInfo> parseFbCourseModelInfoList(Response response) {
        // Same flow as parsePrelessonClassList, producing FbCourseModelInfo items.
        List<FbCourseModelInfo> fbCourseModelInfos = new ArrayList<>();
        try {
            String result = response.body().string();
            JSONObject resultJson = new JSONObject(result);
            if (resultJson.optBoolean("success")) {
                JSONArray jsonArr = resultJson.optJSONArray("data");
                if (jsonArr != null) {
                    for (int i = 0; i < jsonArr.length(); i ++) {
                        JSONObject jsonObject = jsonArr.optJSONObject(i);
                        if (jsonObject != null) {
                            FbCourseModelInfo fbCourseModelInfo = new Gson().fromJson(jsonObject.toString(), new TypeToken<FbCourseModelInfo>() {}.getType());
                            fbCourseModelInfos.add(fbCourseModelInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fbCourseModelInfos;
    }
}
