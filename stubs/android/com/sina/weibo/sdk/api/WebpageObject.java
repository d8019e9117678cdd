// Stand-in for the Sina Weibo SDK's WebpageObject: the web page part of a Weibo share.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A web page to share, with its thumbnail.
 */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
