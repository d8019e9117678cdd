/*
 * Runs the login screen and a self-update check. Stored credentials fill the form, and the login
 * button validates the input and posts it in LoginTask; on success the activity saves preferences,
 * registers a push alias from the user id and opens IndexActivity. When the network is up at
 * creation, GetVersionThread asks for update info, and a successful answer starts an APK download
 * on a worker thread. That thread reports progress only through Handler messages, which drive a
 * progress dialog on the main thread and launch the installer at the end. Pressing back twice
 * within two seconds logs out, finishes the tracked activities and kills the process.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.AppResult;
import com.zy.cowa.task.LogoutTask;
import com.zy.cowa.tools.LoginUserHelper;
import com.zy.cowa.utility.AppUtil;
import com.zy.cowa.utility.DeviceUtil;
import com.zy.cowa.utility.DialogUtil;
import com.zy.cowa.utility.FileUtil;
import com.zy.cowa.utility.IntentUtil;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.PreferenceUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the login button and the account link, dispatched by view id
 * in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText loginName;
    EditText loginPassword;
    TextView apply_account;
    /** 保存用户登录密码 */
    CheckBox savePassword;
    /** 用于自动登录 */
    CheckBox autoLogin;
    Button btn_login;
    private LinearLayout login_ly;

    Resources res;
    private ProgressDialog progressDialog;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;

    String tag = "LoginActivity";

    /**
     * Lets the anonymous classes and inner tasks refer to the activity without writing
     * LoginActivity.this.
     */
    private Activity self = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        res = getResources();
        // 友盟debug
        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(this);

        // initControl must run before initData, because initData writes into the EditText fields
        // that initControl looks up.
        initControl();
        initData();
        // 检测新版本
        if (NetHelper.networkIsAvailable(getApplicationContext())) {
            new GetVersionThread().execute();
        }

    }

    /** 加载上次保存的用户名和密码 **/
    private void initData() {

        // 获取SharedPreferences对象
        SharedPreferences loginUserSP = LoginUserHelper
                .getSharedPreferences(self);
        // Falls back to empty text when nothing was saved; the password is missing whenever the
        // last successful login had savePassword unchecked.
        loginName.setText(loginUserSP.getString("loginName", ""));
        loginPassword.setText(loginUserSP.getString("loginPassword", ""));

    }

    private void initControl() {

        loginName = (EditText) findViewById(R.id.login_name);
        loginPassword = (EditText) findViewById(R.id.login_password);
        apply_account = (TextView) findViewById(R.id.apply_account);
        // Sets the underline flag on the link's Paint so it looks like a hyperlink.
        apply_account.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(this);
        apply_account.setOnClickListener(this);

        savePassword = (CheckBox) findViewById(R.id.save_password);
        autoLogin = (CheckBox) findViewById(R.id.auto_login);

        login_ly = (LinearLayout) findViewById(R.id.login_ly);

    }

    // 屏蔽自带back键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Hides the soft keyboard and drops focus from both fields before the request, so
                // the progress dialog is not covered.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                loginName.clearFocus();
                loginPassword.clearFocus();
                boolean isNetworkAvailable = NetHelper
                        .networkIsAvailable(getApplicationContext());
                if (!isNetworkAvailable) {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                    return;
                }

                // isValid shows its own toast when it fails, so nothing else is reported here.
                if (isValid()) {
                    // Snapshots the field text at click time, so edits made during the request do
                    // not change what is sent.
                    LoginTask loginTask = new LoginTask(loginName.getText()
                            .toString(), loginPassword.getText().toString());
                    loginTask.execute();
                }

                break;
            case R.id.apply_account:
                redirectApplyAccountActivity();
                break;
        }
    }

    private void redirectApplyAccountActivity() {
        Intent intent = new Intent(self, ApplyAccountActivity.class);
        startActivity(intent);
        // Finishing here removes the login screen from the back stack after the account screen
        // opens.
        self.finish();

    }

    /**
     * Checks the trimmed name for emptiness, but passes the password untrimmed to
     * LoginUserHelper's length rule; only the first failing check shows a toast.
     */
    private boolean isValid() {
        boolean isValid = false;

        if (TextUtils.isEmpty(loginName.getText().toString().trim())) {
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (!LoginUserHelper.isPasswordLengthValid(loginPassword.getText()
                .toString())) {
            String alert = getString(R.string.alert_password_incorrect);
            Toast.makeText(this, alert, Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Called only after a successful login. The name is always stored, the password only when
     * savePassword is checked, and an unchecked box removes any earlier saved password so initData
     * shows it empty next time.
     */
    private void saveLogin2SP() {
        // 保存用户名和密码
        // 获取SharedPreferences对象
        SharedPreferences settings = LoginUserHelper
                .getSharedPreferences(self);

        SharedPreferences.Editor editor = settings.edit();
        String loginNameStr = loginName.getText().toString();
        String loginPasswordStr = loginPassword.getText().toString();
        editor.putString("loginName",loginNameStr);
        if (savePassword.isChecked()) {
            editor.putString("loginPassword", loginPasswordStr);
        } else {
            editor.remove("loginPassword");
        }

        // The auto-login choice is stored alongside the credentials; nothing in this class reads
        // it back.
        editor.putBoolean("autoLogin", autoLogin.isChecked());

        // 提交修改
        editor.commit();

    }

    /**
     * 设置JPush别名和tag
     */
    private void setJpushAlias() {
        // 设置极光推送用户id，用户id是唯一的所以直接定义为别名(将-号去掉后全转化成大写)
        String teacherId = UserInfoCofig.userInfo.getId().replace("-", "");
        // Every user gets the single tag "teacher"; only the alias differs per user.
        Set<String> setStr = new HashSet<String>();
        setStr.add("teacher");
        // For example, an id "ab-12-cd" gives the alias "AB12CD" after dashes are removed and
        // letters are upper-cased.
        JPushInterface.setAliasAndTags(self, teacherId.toUpperCase(), setStr,
                new TagAliasCallback() {

                    @Override
                    public void gotResult(int arg0, String arg1, Set<String> arg2) {
                        // The callback only logs the alias result; a failed registration does not
                        // affect the login flow.
                        LogUtil.i("Login----JPushInterface---", arg1);
                    }
                });

    }

    /**
     * Carries its credentials from the constructor; the varargs of execute are not used.
     */
    public class LoginTask extends
            AsyncTask<String, Integer, com.zy.cowa.entity.Result> {
        String loginPassword;
        String loginName;

        public LoginTask(String loginName, String loginPassword) {
            super();
            this.loginPassword = loginPassword;
            this.loginName = loginName;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is cancelable, but cancelling it only hides the dialog; the request keeps
            // running and onPostExecute still acts on the result.
            progressDialog = ProgressDialog.show(LoginActivity.this, null,
                    getResources()
                            .getString(R.string.progress_dialog_text), true, true);

            progressDialog.show();
        }

        @Override
        protected com.zy.cowa.entity.Result doInBackground(String... params) {

            com.zy.cowa.entity.Result result = null;
            List<NameValuePair> minipairs = new ArrayList<NameValuePair>();
            minipairs.add(new BasicNameValuePair("password", loginPassword));
            minipairs.add(new BasicNameValuePair("username", loginName));
            minipairs.add(new BasicNameValuePair("mt", "1"));
            // A null return is treated in onPostExecute as a network error, separate from a
            // server-side failure message.
            result = BaseNetDataHelper.getLoginResultByPost(minipairs);
            return result;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onPostExecute(com.zy.cowa.entity.Result result) {
            // Checked first because the dialog may already have been dismissed by the user.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null) {
                if (result.isSuccess()) {
                    String msg = result.getMessage();
                    // The success branch reads UserInfoCofig.userInfo.getId() here and in
                    // setJpushAlias, so it relies on the login call having filled that object.
                    saveLogin2SP();
                    PreferenceUtils.setPrefString(self, "numberId",
                            UserInfoCofig.userInfo.getId());

                    // 自动注册极光推送
                    setJpushAlias();

                    // 跳转
                    Intent intent = new Intent(
                            LoginActivity.this.getApplicationContext(),
                            IndexActivity.class);
                    // Marks the IndexActivity launch as coming from a fresh login.
                    intent.putExtra("isLogin", true);
                    startActivity(intent);
                    self.finish();
                } else {
                    Toast.makeText(LoginActivity.this.getApplicationContext(),
                            result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(LoginActivity.this.getApplicationContext(),
                        "网络错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Back is caught here before onBackPressed, and both the down and the up events are
        // consumed. Only a down event with repeat count 0 counts, so holding the key does not
        // trigger exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void exitApp() {
        // 判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            exitClient(this);
        }
    }

    /**
     * @Description: 退出client
     */
    public void exitClient(Context context) {

        // 调用退出接口
        LogoutTask logoutTask = new LogoutTask(context);
        // Starts the logout request without waiting for it, then clears local user data.
        logoutTask.execute();

        // 清空用户数据
        UserInfoCofig.deleteUserInfo();

        // 销毁activity
        List<Activity> activityList = UserInfoCofig.activityList;

        // Walks the tracked activities from the last one to the first, skipping null entries.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            if (activityList.get(i) != null) {
                activityList.get(i).finish();
            }
        }

        // 正常退出
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Fetches update info in the background; a checking dialog is shown from onPreExecute to
     * onPostExecute.
     */
    private class GetVersionThread extends AsyncTask<Void, Void, AppResult> {

        private ProgressDialog pDialog = null;

        @Override
        protected AppResult doInBackground(Void... params) {

            String versionName = AppUtil.getVersionName(self);
            // The installed version name is substituted into the query so the server can compare
            // it with the latest version.
            String url = "http://update.example/zywx_mini/front/appMan/checkUpdate?appsName=zyteacher&clientVersion={clientVersion}"
                    .replace("{clientVersion}", versionName);

            // Always returned non-null, even when the fetch or the parse throws; it then holds
            // only the fields set before the failure.
            AppResult result = new AppResult();

            try {
                String data_string = NetHelper.GetContentFromUrl(url);
                // An empty response skips parsing and leaves the result at its defaults.
                if (!data_string.equals("")) {
                    try {
                        JSONObject obj;
                        obj = new JSONObject(data_string);

                        // A missing key makes a JSONObject getter throw; the inner catch logs it
                        // and keeps whatever fields were already set.
                        boolean success = obj.getBoolean("success");
                        result.setSuccess(success);
                        if (success) {
                            result.setVersion(obj.getString("version"));
                            result.setDownloadUrl(obj.getString("url"));
                            result.setUpdateContent(obj
                                    .getString("updateContent"));
                        } else {
                            result.setMessage(obj.getString("message"));
                        }

                    } catch (Exception ex) {
                        Log.e("setting_update_parseJson", ex.toString());
                    }
                }

            } catch (Exception e) {
                Log.e("setting_update", e.toString());
            }
            return result;
        }

        @Override
        protected void onPostExecute(AppResult entity) {
            super.onPostExecute(entity);

            // Dismisses the checking dialog created in onPreExecute.
            pDialog.dismiss();

            if (entity == null) {
                Toast.makeText(self, R.string.sys_network_error,
                        Toast.LENGTH_LONG).show();
            }
            else {

                // Both values are read before the success check and declared final so the dialog
                // listener can use them.
                final String downLoadUrl = entity.getDownloadUrl();
                final String newVersion = entity.getVersion();
                if (entity.isSuccess()) {
                    // On mobile data the user must confirm the download, and cancel simply closes
                    // the dialog; on Wi-Fi the download starts without asking.
                    if (!DeviceUtil.isWiFiActive(self)) {
                        AlertDialog dialog = new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("发现新版本" + newVersion)
                                .setMessage("您现在处于非wifi环境下，确定要更新吗？")
                                .setNegativeButton(R.string.com_btn_cancel, null)
                                .setPositiveButton(R.string.com_btn_ok,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                                updateVersion(downLoadUrl);

                                            }
                                        }).show();
                    } else {
                        updateVersion(downLoadUrl);
                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built on the main thread before doInBackground runs, so onPostExecute can always
            // dismiss it.
            pDialog = new ProgressDialog(self);
            pDialog.setTitle(R.string.config_update_dialog_title);
            pDialog.setMessage(res
                    .getString(R.string.config_update_loading_text));

            pDialog.show();
            pDialog.setCancelable(true);
            // Returning true for the back key consumes it, so back does not close the checking
            // dialog; other keys get the default handling.
            pDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // 这里是让用户不能用退出键来退出,禁用了退出键
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }

                    return false;
                }

            });
        }
    }
    /**
     * Download dialog, created on the main thread by initProgress and updated only from the
     * handler.
     */
    private ProgressDialog pd = null; // 进度条对话框
    /**
     * Content length shared by the worker thread and the handler; DOWN_BEGIN clamps it to at least
     * 1 so the percentage division cannot divide by zero.
     */
    private int len = 0; // 文件长度
    /**
     * Set by updateVersion before the download starts, then read by the worker and by the DOWN_END
     * branch that installs the file.
     */
    private String path = null;
    private String fileName = "cowa.apk";

    private int BUFFER_SIZE = 1024;
    /**
     * Message codes for the handler; any code other than the first four, including DOWN_ERROR,
     * reaches its final error branch.
     */
    private final int DOWN_SHOWDIALOG = 1;
    private final int DOWN_BEGIN = 2;
    private final int DOWN_PROGRESS = 3;
    private final int DOWN_END = 4;
    private final int DOWN_ERROR = 5;
    /** 从服务器下载APK，用于版本更新 */
    private void updateVersion(String downLoadUrl) {

        // With SD storage the APK goes to the app download directory via channel 1; otherwise it
        // goes to internal storage, but only when there is enough free space.
        if (DeviceUtil.isSdcardEnable()) {
            path = FileUtil.getAppDownLoadFilePath(self) + fileName;
            startDownload(downLoadUrl, 1);
        } else {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Casting to long before multiplying avoids int overflow: 3,000,000 blocks of 4,096
            // bytes is 12,288,000,000 bytes, far beyond the int range.
            long availableSize = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            // openFileOutput writes into getFilesDir, so this path points at the same file that
            // channel 2 writes.
            path = self.getFilesDir().getPath() + "/" + fileName;
            // Requires more than 5 × 1024 × 1024 = 5,242,880 free bytes.
            if (availableSize > 5 * 1024 * 1024) {
                startDownload(downLoadUrl, 2);
            } else {
                Toast.makeText(
                        self,
                        "请检查ＳＤ卡是否存在，或内存大小不足，或者是否被连上电脑被占用！",
                        Toast.LENGTH_LONG).show();
            }
        }

    }

    /** channel 1: 写入SD卡；2: 写入应用内部存储 */
    private void startDownload(String downUrl, final int channel) {
        final String downloadUrl = downUrl;
        // All UI work from this thread goes through handler messages, because views may only be
        // touched on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                InputStream is = null;
                HttpURLConnection conn = null;
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                LogUtil.i(tag, "version update url = " + downloadUrl);
                try {
                    int length;
                    int loaded = 0;

                    // Makes sure the target file exists before the output stream is opened on it.
                    FileUtil.createIfNotExist(path);
                    // 显示下载进度对话框
                    showProgressDialog();
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // Both timeouts are 100,000 ms, which is 100 seconds.
                    conn.setConnectTimeout(100000);
                    conn.setReadTimeout(100000);
                    conn.setRequestProperty("Connection", "close");
                    conn.connect();
                    is = conn.getInputStream();

                    int status = conn.getResponseCode();
                    // The response length is taken only while len is not positive.
                    // getContentLength gives -1 when the length is unknown, and DOWN_BEGIN then
                    // clamps it to 1.
                    if (len <= 0) {
                        len = conn.getContentLength();
                    }
                    // Sent before the status check, so the dialog is set up even when the download
                    // fails.
                    updateMax(len);
                    LogUtil.i(tag, "contentLength: " + len);
                    // A non-200 status reports an error and returns; the finally block still
                    // closes the streams and the connection.
                    if (status != HttpURLConnection.HTTP_OK) {
                        handler.sendEmptyMessage(DOWN_ERROR);
                        return;
                    }

                    bis = new BufferedInputStream(is, BUFFER_SIZE);
                    // Channel 1 writes to the external path; channel 2 writes through
                    // openFileOutput into internal storage.
                    if (channel == 1) {
                        fos = new FileOutputStream(path);
                    } else if (channel == 2) {
                        fos = self.openFileOutput(fileName,
                                Context.MODE_WORLD_READABLE);
                    }
                    bos = new BufferedOutputStream(fos, BUFFER_SIZE);
                    byte[] data = new byte[1024];
                    int total = 0;
                    // total counts chunks read. Every fifth chunk, at most 5 × 1,024 = 5,120
                    // bytes, reports the running byte count and sleeps 5 ms, which limits how many
                    // messages reach the handler.
                    while ((length = bis.read(data)) != -1) {
                        total = total + 1;
                        bos.write(data, 0, length);
                        loaded += length;
                        if (total % 5 == 0) {
                            // 更新进度
                            updateProgress(loaded);
                            Thread.sleep(5);
                        }
                    }
                    // Flushing and closing before DOWN_END means the installer sees the complete
                    // file; the finally block closes the streams again.
                    bos.flush();
                    fos.flush();
                    if (is != null) {
                        is.close();
                    }
                    if (bis != null) {
                        bis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    handler.sendEmptyMessage(DOWN_END);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i(tag, e.getMessage());
                    handler.sendEmptyMessage(DOWN_ERROR);
                } finally {
                    // 释放资源
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (bis != null) {
                            bis.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        LogUtil.e(tag, "close catch Exception", e);
                    }
                }

            }
        }).start();

    }

    /**
     * Created as a field during activity construction, so it runs on the main thread's looper.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                int what = msg.what;
                if (what == DOWN_SHOWDIALOG) {
                    initProgress();
                } else if (what == DOWN_BEGIN) {
                    // Overwrites len with the length sent by updateMax, then raises values below 1
                    // to 1.
                    len = (Integer) msg.obj;
                    if (len < 1) {
                        len = 1;
                    }
                    pd.setMessage("下载中...0%");
                    pd.setProgress(0);
                    pd.setMax(len);
                } else if (what == DOWN_PROGRESS) {
                    int position = (Integer) msg.obj;
                    // Widened to long so position × 100 cannot overflow; for example 51,200 of
                    // 102,400 bytes gives 5,120,000 / 102,400 = 50%.
                    int rate = (int) (((long) position * 100) / len);
                    LogUtil.i(tag, "" + position + ";" + len + "; " + rate
                            + "%");
                    pd.setMessage("下载中..." + rate + "%");
                    pd.setProgress(rate);
                } else if (what == DOWN_END) {
                    // 下载完成。启动安装器安装
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                    // Hands the finished file at path to the installer.
                    IntentUtil.installApk(self, new File(path));
                } else {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    Toast.makeText(self, "版本更新异常，请检测网络后重试！",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Exceptions such as a null dialog are only logged, so a bad message cannot crash
                // the main thread.
                LogUtil.e(tag, e.getMessage());
            }
            return false;
        }

    });

    public void showProgressDialog() {
        // Public, but it only queues DOWN_SHOWDIALOG; initProgress creates the dialog when the
        // message is handled.
        handler.sendEmptyMessage(DOWN_SHOWDIALOG);
    }

    private void initProgress() {
        pd = DialogUtil.showDialog(self, "版本下载", "正在连接...");
        // Not cancelable, so the dialog stays until DOWN_END or an error dismisses it.
        pd.setCancelable(false);
        pd.show();
    }

    private void updateMax(int max) {
        Message msg = new Message();
        msg.what = DOWN_BEGIN;
        // The int is boxed into obj, and the handler unboxes it with an Integer cast.
        msg.obj = max;
        handler.sendMessage(msg);
    }

    private void updateProgress(int progress) {
        Message msg = new Message();
        msg.what = DOWN_PROGRESS;
        // Sends the cumulative byte count, not a percentage; the handler converts it against len.
        msg.obj = progress;
        handler.sendMessage(msg);
    }

}
