/*
 * Base for models whose fields are all Strings and that fill themselves from JSON. setDatas either
 * parses a JSON string or takes a JSONObject, then initData calls a public one-String setter on
 * the subclass for each key through reflection. A subclass exposes a field to JSON only by
 * declaring such a setter; keys without one are logged and skipped.
 */
package com.zy.cowa.entity;

import com.zy.cowa.utility.LogUtil;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsModel {
    /**
     * Filled like any other field when the JSON carries a "key" entry, because setKey is a public
     * String setter.
     */
    private String key;

    public void setDatas(String jsonString){
        try {
            // On malformed text the JSONException is printed and no setter runs, so every field
            // keeps its earlier value.
            JSONObject jsonObject = new JSONObject(jsonString);
            initData(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDatas(JSONObject jsonObject){
        initData(jsonObject);
    }

    // Maps each JSON key to the matching String setter via reflection
    private void initData(JSONObject jsonObject){
        Class clazz = getClass();
        Iterator<String> jsonKeys = jsonObject.keys();
        while(jsonKeys.hasNext()){
            String key = jsonKeys.next();
            if(key != null && !key.trim().equals("")){
                // Only the first character is upper-cased, so "classCourseName" and
                // "ClassCourseName" both give "setClassCourseName".
                String setMethodName ="set" + key.substring(0,1).toUpperCase() + key.substring(1);
                try {
                    // Finds public methods, inherited ones included, with exactly one String
                    // parameter; setters taking a List or an int are not matched.
                    Method method = clazz.getMethod(setMethodName,String.class);
                    // A JSON null reaches the setter as null; other values go through
                    // String.valueOf, so the number 25 arrives as "25" and a nested object as its
                    // JSON text.
                    method.invoke(this,jsonObject.isNull(key) ? null : String.valueOf(jsonObject.get(key)));
                }catch (Exception ex){
                    String TAG = getClass().getName();
                    // Each key is caught on its own, so one failing setter does not stop the
                    // remaining keys.
                    if(ex instanceof NoSuchMethodException){
                        LogUtil.i(TAG,"没发现对象:" + key);
                    }else{
                        LogUtil.i(TAG,ex.getMessage());
                    }

                }
            }else{
                LogUtil.i(clazz.getName(),"不合法对象:" + key);
            }

        }

    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * setDatas does not store its input here; this is set only by callers or by a JSON key named
     * "jsonContent".
     */
    private String jsonContent;

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public String getJsonContent() {
        return jsonContent;
    }
}
