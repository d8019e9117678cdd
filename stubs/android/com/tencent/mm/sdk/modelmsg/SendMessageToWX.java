// Stand-in for the WeChat SDK's SendMessageToWX: holds the share request type.
package com.tencent.mm.sdk.modelmsg;

/**
 * Sending a message to WeChat.
 */
public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /**
     * A share request: the message, the scene it goes to and a transaction tag.
     */
    public static class Req {
        /** Scene: a one-to-one chat. */
        public static final int WXSceneSession = 0;
        /** Scene: the sender's moments (timeline). */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
