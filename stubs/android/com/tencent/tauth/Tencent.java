// Stand-in for the Tencent QQ SDK's Tencent: the QQ share service. There is no QQ client or cloud to
// hand a share to, so a share request is accepted and nothing more happens; the listener is not
// called, as no QQ answers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * QQ share entry point for one app id.
 */
public class Tencent {
    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Accepts a share to a QQ chat. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    /** Accepts a share to QZone. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
    }
}
