package com.do1.minaim.parent.util;

/**
 * The IM library's name for the view helpers of {@link cn.com.do1.component.util.ViewUtil}
 * (texts and visibility of an activity's views by id), which it shares.
 */
public class ViewUtil extends cn.com.do1.component.util.ViewUtil {
}
