// Stand-in for the Sina Weibo SDK's ImageObject: the picture part of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A picture to share.
 */
public class ImageObject {
    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
