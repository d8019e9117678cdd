package cn.com.do1.component.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A parsed reply: whether it succeeded, its description, and its data as a map, a list of maps,
 * an object or a list of objects.
 */
public class ResultObject {
    private boolean success;
    private String desc;
    private Map<String, Object> dataMap = new HashMap<String, Object>();
    private List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
    private Object dataObj;
    private List<?> listData;
    private int totalPage;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public void addDataMap(Map<String, Object> map) {
        dataMap.putAll(map);
    }

    /** The value under key in the data map as text, or defaultValue when it is absent. */
    public String getValueFromMap(String key, String defaultValue) {
        Object value = dataMap.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public List<Map<String, Object>> getListMap() {
        return listMap;
    }

    public void setListMap(List<Map<String, Object>> listMap) {
        this.listMap = listMap;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }

    public List<?> getListData() {
        return listData;
    }

    public void setListData(List<?> listData) {
        this.listData = listData;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
