/*
 * Runs a QR scan as soon as the activity opens and acts on the decoded text. onCreate needs a
 * logged-in user with a non-empty id in the static UserInfoCofig.userInfo; if there is one, it
 * starts MipcaActivityCapture for a result, and otherwise it closes. onActivityResult passes the
 * scanned text to refreshView, which picks one of three paths: http(s) links load into the
 * WebView, text shaped like a hyphenated hardware address is posted to the server by
 * PostScanResultTask, and anything else is shown as plain text. Pages served from the API host get
 * a JavaScript function injected that returns the user's name, AES-encrypted password and current
 * city as JSON. The back key and the left button both step back through WebView history before
 * closing the activity.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.do1.minaim.apptool.Constants;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.AESOperator;
import com.zy.cowa.utility.MipcaActivityCapture;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OpenScanResultActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Needs six pairs of hex digits joined by hyphens, e.g. "0A-1b-2C-3d-4E-5f"; matches() tests
     * the whole string, so a colon-separated form falls through to the plain-text branch.
     */
    private static final String MACADDRESS_MATCH = "([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}";

    /**
     * 扫描跳转Activity RequestCode
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;

    private static final String HTTP_MATCH = "^(http|https)://.+$";

    private WebView webView;

    private Button btnLeft;

    private LinearLayout introduceParent;

    private LinearLayout scanFailParent;

    private LinearLayout scanTextParent;

    private TextView scanTextView;

    private ProgressBar progressbar;

    /**
     * Assigned only once onCreate has confirmed a logged-in user; PostScanResultTask reads its id.
     */
    private UserInfo user = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);

        initView();

        // With no logged-in user the activity closes before scanning, so user stays null and no
        // task is ever started.
        if (UserInfoCofig.userInfo == null || StringUtil.isEmpty(UserInfoCofig.userInfo.getId()))
        {
            finish();
        }
        else
        {
            user = UserInfoCofig.userInfo;
            scan();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Keeps the WebView in step with the activity lifecycle; onPause and onDestroy below do
        // the same.
        webView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case SCANNIN_GREQUEST_CODE:
                // Any result code other than RESULT_OK, such as a cancelled scan, closes this
                // activity instead of leaving it open with no result.
                if (resultCode == Activity.RESULT_OK)
                {
                    // The scanner returns its decoded text under the "result" extra.
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("result");
                    Log.i("xxa", "result:" + result);

                    refreshView(result);
                }
                else
                {
                    finish();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        // Back first moves to the previous page in the WebView; the default handling runs only
        // when there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
        {
            webView.goBack();
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * 扫一扫
     */
    private void scan()
    {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), MipcaActivityCapture.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        setTop("扫一扫", null);

        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        introduceParent = (LinearLayout) findViewById(R.id.introduceId);

        scanFailParent = (LinearLayout) findViewById(R.id.scanFailId);

        scanTextParent = (LinearLayout) findViewById(R.id.scanTextParentId);
        scanTextView = (TextView) findViewById(R.id.scanTextId);

        progressbar = (ProgressBar) findViewById(R.id.progressId);

        webView = (WebView) findViewById(R.id.webviewId);

        // 设定默认编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 如果获取不到焦点，可以执行这个方法
        webView.setSelected(true);
        // 滚动条覆盖在内容之上
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSetting = webView.getSettings();

        // JavaScript is needed both by scanned pages and by the getCurrentLoginUser function
        // injected in onPageFinished.
        webSetting.setJavaScriptEnabled(true);
        // js脚本
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setNeedInitialFocus(true);// 如果获取不到焦点
        webSetting.setSupportZoom(true); // 支持缩放

        webView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);

                // Only pages whose host equals the host of Config.API_HOST, ignoring case, receive
                // user data; other sites opened from a QR code get nothing injected.
                if (!isApiHostUrl(url))
                {
                    return;
                }

                // 向页面注入获取当前登录用户的js方法
                String jscode = "";
                // Builds e.g. "function getCurrentLoginUser(){return {\"username\":...}}"; if
                // getUserJsonInfo fails and returns null, the body becomes "return null".
                jscode += "function getCurrentLoginUser(){";
                jscode += "return " + getUserJsonInfo();
                jscode += "}";

                // Loading a javascript: URL runs the code inside the current page, so the page's
                // own scripts can then call getCurrentLoginUser.
                webView.loadUrl("javascript:" + jscode);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // 配置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient()
        {

            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);
                // Concatenating with "" turns a null title into the text "null" instead of passing
                // null.
                setTop("" + title, null);
            }

            public void onProgressChanged(WebView view, int newProgress)
            {
                // The bar hides at 100 and reappears as soon as a later load reports less.
                if (newProgress == 100)
                {
                    progressbar.setVisibility(View.GONE);
                }
                else
                {
                    if (progressbar.getVisibility() == View.GONE)
                    {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setDownloadListener(new DownloadListener()
        {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength)
            {
                // Downloads go to whichever app handles ACTION_VIEW for the URL, and this activity
                // then closes.
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                startActivity(intent);

                finish();
            }
        });
    }

    private void refreshView(String result)
    {
        if (!StringUtil.isEmpty(result))
        {
            // The order matters: a string is tested as a link first, then as a hardware address,
            // and only then shown as text.
            if (result.matches(HTTP_MATCH))
            {
                webView.loadUrl(result);
            }
            else if (result.matches(MACADDRESS_MATCH))
            {
                // The hardware-address form triggers a server login request, run off the main
                // thread.
                new PostScanResultTask(result).execute();
            }
            else
            {
                // For other text the web view and progress bar are hidden and the raw scanned text
                // is displayed.
                setTop("扫一扫", null);
                webView.setVisibility(View.GONE);

                progressbar.setVisibility(View.GONE);
                scanTextParent.setVisibility(View.VISIBLE);

                scanTextView.setText(result);
            }
        }
        else
        {
            showScanFail();
        }
    }

    private void showScanFail()
    {
        // Sets the failure title and shows the failure panel; the web view's visibility is left
        // unchanged.
        setTop("识别不了", null);

        scanFailParent.setVisibility(View.VISIBLE);
    }

    /**
     * Button click event.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnLeft)
        {
            // Same back-navigation rule as onKeyDown.
            if (webView != null && webView.canGoBack())
            {
                webView.goBack();
            }
            else
            {
                finish();
            }
        }
    }

    private boolean isApiHostUrl(String url)
    {
        if (url == null)
        {
            return false;
        }
        // Only the host parts are compared, so scheme, port and path do not matter; a URL with no
        // host never matches.
        String apiHost = Uri.parse(Config.API_HOST).getHost();
        String pageHost = Uri.parse(url).getHost();
        return apiHost != null && apiHost.equalsIgnoreCase(pageHost);
    }

    private String getUserJsonInfo()
    {
        String jsonString = null;
        if (UserInfoCofig.userInfo != null)
        {
            try
            {
                String password = UserInfoCofig.userInfo.getPassword();
                // The stored password is AES-encrypted before it goes into the JSON; any exception
                // here is printed and the method returns null.
                String encryPassword = AESOperator.getInstance().encrypt(password);
                JSONObject jsonObject = new JSONObject();
                // city comes from Constants.sharedProxy under "cur_city", with "" as the default.
                jsonObject.accumulate("username", UserInfoCofig.userInfo.getName())
                        .accumulate("password", encryPassword)
                        .accumulate("city", Constants.sharedProxy.getString("cur_city", ""));
                jsonString = jsonObject.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return jsonString;
    }

    /**
     * Posts the teacher id and the scanned address to /api/teacher_app/loginByQRCode on a
     * background thread, then updates the screen on the UI thread.
     */
    private class PostScanResultTask extends AsyncTask<String, Integer, Result>
    {
        private String scanResult = null;

        public PostScanResultTask(String macStr)
        {
            this.scanResult = macStr;
        }

        @Override
        protected void onPreExecute()
        {
        }

        @Override
        protected Result doInBackground(String... params)
        {
            List<NameValuePair> params2 = new ArrayList<NameValuePair>();
            // user is set here because a scan, and so this task, only starts after onCreate
            // assigned it.
            params2.add(new BasicNameValuePair("bizTeacherId", user.getId()));
            params2.add(new BasicNameValuePair("mac", scanResult));

            Result result = BaseNetDataHelper.postData(params2, "/api/teacher_app/loginByQRCode");

            return result;
        }

        @Override
        protected void onPostExecute(Result result)
        {
            // Success hides the web view and progress bar and shows the introduce panel; failure
            // shows the scan-failure panel.
            if (result.isSuccess())
            {
                setTop("扫一扫", null);
                webView.setVisibility(View.GONE);
                progressbar.setVisibility(View.GONE);
                introduceParent.setVisibility(View.VISIBLE);

                ToastUtil.showShort(context, R.string.commit_successful);
            }
            else
            {
                showScanFail();

                ToastUtil.showShort(context, R.string.commit_fail);
            }
        }
    }
}
