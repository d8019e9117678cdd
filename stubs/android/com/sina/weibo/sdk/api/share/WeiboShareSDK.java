// Stand-in for the Sina Weibo SDK's WeiboShareSDK: makes the IWeiboShareAPI. A share needs the Weibo
// client, so isWeiboAppSupportAPI() asks the package manager whether it (package "com.sina.weibo") is
// installed. Registration and share requests are accepted and nothing more happens; no answer comes
// back to an IWeiboHandler.Response.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Creates the Weibo share API object.
 */
public class WeiboShareSDK {
    private static final String WEIBO_CLIENT_PACKAGE = "com.sina.weibo";

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                try {
                    context.getPackageManager().getPackageInfo(WEIBO_CLIENT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                return true;
            }
        };
    }
}
