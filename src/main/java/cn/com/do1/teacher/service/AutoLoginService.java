/*
 * When the shared app config reports a timed-out session, the stored account is logged in again in
 * two steps: a JSON login to the general endpoint, then a form login to the teacher endpoint using
 * the same credentials. Only after both succeed and TeacherConstants.parseTeacherUser finds a
 * teacher user is the general user from the first response saved and a version-check broadcast
 * sent. Any refusal, transport failure or parse error on the way goes through stopService(true),
 * which logs out and sends the user to the login screen. With no timeout the service stops at once
 * and touches nothing.
 */
package cn.com.do1.teacher.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.com.do1.component.core.HttpUtil;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.Log;
import cn.com.do1.teacher.common.TeacherConstants;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.Constants;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zy.cowa.utility.StringUtil;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class AutoLoginService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppConfig.getInstance(this).isSessionTimeOut()) {
            Log.d("#####系统自动登录开始#####");
            // Saved host addresses replace the API hosts only when both are non-empty; otherwise
            // the requests go to whatever hosts Constants already holds.
            String teaHostAddress = Constants.sharedProxy.getString("TEA_HOST_ADDRESS", "");
            String fmcHostAddress = Constants.sharedProxy.getString("FMC_HOST_ADDRESS", "");
            if (!StringUtil.isEmpty(teaHostAddress) && !StringUtil.isEmpty(fmcHostAddress)) {
                Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
            }
            //获取本地登录账号
            UserInfo user = Constants.getInstance()
                    .getLoginInfo();
            // Both credentials are final because the nested callback sends them again in the
            // second, teacher login request.
            final String account = user.getUserName();
            final String password = user.getPassword();
            //首先验证账号登录
            Map<String, Object> params = new HashMap<>();
            params.put("userName", account);
            params.put("password", password);
            // userType is a static on Constants; TeacherConstants sets it to 1 in onCreate, so the
            // value depends on that having run first.
            params.put("userType", Constants.userType);
            params.put("_v", "2");
            // The first login sends a JSON body as a raw entity, while the teacher login below
            // sends form parameters with different key names (username, mt).
            String body = JsonUtil.mapString(params);
            StringEntity entity = null;
            try {
                entity = new StringEntity(body, "utf-8");
            } catch (UnsupportedCharsetException e) {
                e.printStackTrace();
            }
            HttpUtil.post(this, AppConfig.Method.LOGIN, entity, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                    try {
                        JSONObject bodyJson = new JSONObject(responseBody);
                        // Any code other than "0" ends in logout; a missing code, data or userInfo
                        // field throws JSONException and reaches the catch below, which also logs
                        // out.
                        if ("0".equals(bodyJson.getString("code"))) {
                            JSONObject userJson = bodyJson.getJSONObject("data").getJSONObject("userInfo");
                            //再验证教师端账号登录
                            RequestParams params = new RequestParams();
                            params.put("username", account);
                            params.put("password", password);
                            params.put("mt", "1");
                            params.put("_v", "2");
                            // The general user is parsed here but kept in memory only; it is saved
                            // just once the teacher login has also succeeded.
                            final UserInfo userInfo = JsonUtil.json2Bean(userJson, UserInfo.class);
                            HttpUtil.post(AppConfig.TEA.USER_LOGIN, params,
                                    new TextHttpResponseHandler() {

                                        @Override
                                        public void onSuccess(int statusCode,
                                                              Header[] headers, String responseBody) {
                                            Log.d("#####系统自动登录结束#####");
                                            // A teacher response with no teacher user, refused
                                            // or malformed, ends in logout.
                                            if (!TeacherConstants.parseTeacherUser(responseBody)) {
                                                stopService(true);
                                                return;
                                            }
                                            //保存用户登录信息
                                            ((Constants) getApplication()).saveLoginInfo(userInfo);
                                            //自动检查新版本
                                            AutoLoginService.this.sendBroadcast(
                                                    new Intent("INTENT_ACTION_CHECKVERSION"));
                                            stopService(false);
                                        }

                                        @Override
                                        public void onFailure(int statusCode,
                                                              Header[] headers, String responseBody,
                                                              Throwable error) {
                                            // A failed or refused teacher request is treated like
                                            // bad credentials: the session is cleared.
                                            stopService(true);
                                        }
                                    });

                        } else {
                            //POST登录失败，跳转至登录界面
                            stopService(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        //POST登录失败，跳转至登录界面
                        stopService(true);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody,
                                      Throwable error) {
                    stopService(true);
                }

            });
        } else {
            // No timeout means the current session is still good, so the service just stops
            // without logging out.
            stopService(false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Distinct from Service.stopService(Intent) by signature; true clears the stored login and
     * opens the login screen, and both paths end the service with stopSelf.
     */
    private void stopService(boolean clearLogin) {
        if (clearLogin) {
            Constants.getInstance().logout();
            Intent intent = new Intent();
            // NEW_TASK is needed to start an activity from a Service context; CLEAR_TASK drops the
            // existing activities so Back cannot return to screens of the logged-out session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The activity is named by a string, so renaming or moving LoginActivity makes this
            // start fail at run time rather than at compile time.
            intent.setClassName(this, "cn.com.do1.teacher.ui.LoginActivity");
            startActivity(intent);
        }
        this.stopSelf();
    }
}
