// Stand-in for the Sina Weibo SDK's WeiboMultiMessage: a Weibo share made of text, picture and page.
package com.sina.weibo.sdk.api;

/**
 * The parts of one Weibo share.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
