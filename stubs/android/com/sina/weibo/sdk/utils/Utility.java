// Stand-in for the Sina Weibo SDK's Utility: helpers for building share objects.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Share helpers.
 */
public class Utility {

    private Utility() {
    }

    /** A new random unique id for a share object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
