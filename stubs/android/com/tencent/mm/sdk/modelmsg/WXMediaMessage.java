// Stand-in for the WeChat SDK's WXMediaMessage: the message a WeChat share sends.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message around one media object, with its title, description and thumbnail bytes.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    private final WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
