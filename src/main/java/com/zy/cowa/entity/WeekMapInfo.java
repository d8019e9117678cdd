/*
 * Wraps one mutable map, which callers fill through the returned reference.
 */
package com.zy.cowa.entity;

import java.util.HashMap;
import java.util.Map;

public class WeekMapInfo {
    private Map<String, Object> weekMap = new HashMap<>();//周次map

    public Map<String, Object> getWeekMap() {
        return weekMap;
    }
}
