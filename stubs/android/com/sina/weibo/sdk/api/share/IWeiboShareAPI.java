// Stand-in for the Sina Weibo SDK's IWeiboShareAPI: the Weibo share service for one app key.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

/**
 * Registers the app and takes share requests.
 */
public interface IWeiboShareAPI {
    boolean registerApp();

    /** Whether a Weibo client that can take a share is installed. */
    boolean isWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
