// Stand-in for the Baidu map SDK's SDKInitializer: there is no map engine to set up.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Initialises the map SDK; nothing to do here.
 */
public class SDKInitializer {

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }
}
