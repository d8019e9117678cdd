package cn.com.do1.zxjy.util;

/**
 * Typed reads from a map of values, as {@link cn.com.do1.component.util.MapUtil} gives them.
 */
public class MapUtil extends cn.com.do1.component.util.MapUtil {
}
