// Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI. There is no WeChat client or cloud to
// hand a share to, so registration and share requests are accepted and nothing more happens.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Creates the WeChat API object.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String registeredAppId) {
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return true;
            }
        };
    }
}
