/*
 * Static chat state: a default user with a fixed id and picture path, the current chat partner's
 * id, and two refresh flags.
 */
package com.zy.cowa.jpushmessage;

public class UserInfoCofig {
    public static UserInfo userInfo;
    public static String receiverId = "";  //当前聊天人ID
    public static boolean refeshMessagePoint = false;
    public static boolean refeshMessage = true;

    static {
        userInfo = new UserInfo();
        userInfo.setUserId("402883be3ed599cd013ed5cc847b005d");
        userInfo.setPricturePath("/images/pic/a5.jpg");
    }
}
