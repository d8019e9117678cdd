// Stand-in for the Sina Weibo SDK's BaseResponse: the Weibo client's answer to a share.
package com.sina.weibo.sdk.api.share;

/**
 * Answer to a share request; errCode 0 is success, 1 cancel, 2 failure.
 */
public class BaseResponse {
    public int errCode;
}
