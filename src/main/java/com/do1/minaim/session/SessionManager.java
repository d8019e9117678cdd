package com.do1.minaim.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.widget.SimpleDataParser;

import com.do1.minaim.apptool.Constants;
import com.do1.minaim.parent.BaseResponse;
import com.do1.minaim.parent.callback.ResultObject;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM session: sends a command to the IM server and hands the reply, on the main thread, to
 * every screen that takes the session's replies.
 */
public class SessionManager {
    /** The app that the session belongs to. */
    public static String appId;
    /** The IM server's address. */
    public static final String IM_URL = "http://im.school.example/im";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SessionManager(Context context) {
    }

    /**
     * Sends command cmdStr, numbered cmdId, with params; broadcastName names the screens' channel
     * that the command belongs to.
     */
    public void send(final String cmdStr, final int cmdId, final String broadcastName,
                     final Map<String, Object> params) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> form = new HashMap<String, String>();
                form.put("cmd", cmdStr);
                form.put("cmdId", String.valueOf(cmdId));
                form.put("broadcast", broadcastName);
                form.put("appId", appId);
                // The session is the logged-in user's: the IM server answers for them.
                form.put("userId", cn.com.do1.zxjy.common.Constants.user == null ? ""
                        : cn.com.do1.zxjy.common.Constants.user.getUserId());
                form.put("params", JsonUtil.mapString(params));
                final ResultObject result = parse(cmdStr,
                        NetHelper.GetContentFromUrlByPostMapParams(IM_URL, form));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseResponse response : Constants.getAppManager().getResponses()) {
                            response.response(cmdId, result);
                        }
                    }
                });
            }
        }.start();
    }

    private static ResultObject parse(String cmdStr, String reply) {
        ResultObject result = new ResultObject();
        result.setCmdType(cmdStr);
        if (StringUtil.isEmpty(reply)) {
            result.setDesc("网络异常！");
            return result;
        }
        return SimpleDataParser.parse(reply, result);
    }
}
