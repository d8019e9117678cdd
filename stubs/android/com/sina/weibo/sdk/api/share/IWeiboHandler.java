// Stand-in for the Sina Weibo SDK's IWeiboHandler: holds the share answer callback.
package com.sina.weibo.sdk.api.share;

/**
 * Weibo callbacks.
 */
public interface IWeiboHandler {

    /** Receives the Weibo client's answer to a share. */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
