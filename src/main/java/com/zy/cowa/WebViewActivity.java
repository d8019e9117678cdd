/*
 * Shows a web page in a WebView, with the URL, title, bottom action and back hint all read from
 * the intent extras. The activity registers itself with page script as "ZYNativeInterface".
 * Through it the page can open feedback, evaluation, report and correcting screens, or another
 * instance of this activity. When a back hint is present, back first calls the page's
 * `onGoBackClick()`. The page answers through `onMethodReturnValue`, and a "false" answer makes
 * the native side navigate back. A successful feedback result makes the page reload its scores
 * through `queryScoreData()`.
 */
package com.zy.cowa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.jpushmessage.VideoPlayerActivity;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, JsNativeInterface {

    public static final String KEY_TITLE = "KEY_TITLE";
    /**
     * The value is "URL", and the other keys equal their own names; `onClick` removes them by
     * these literal strings, so renaming a value here needs the same change there.
     */
    public static final String KEY_URL = "URL";
    public static final String KEY_BACK_HINT = "KEY_BACK_HINT";
    public static final String KEY_BUTTON_ACTION = "KEY_BUTTON_ACTION";
    public static final String KEY_BUTTON_TEXT = "KEY_BUTTON_TEXT";
    public static final String BUTTON_ACTION_COIN_HISTORY = "BUTTON_ACTION_COIN_HISTORY";
    public static final String BUTTON_ACTION_PERSONAL_ANALYZE = "BUTTON_ACTION_PERSONAL_ANALYZE";
    public static final int ACTIVITY_REQUEST_FEEDBACK = 0x01;

    private String url;
    private String title;
    private String buttonAction;
    private WebView webView;
    private WebSettings webSetting;
    private ProgressBar progressbar;
    private Button btnLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_layout);
        // The launching intent must carry extras; every launch built in this class puts at least
        // `KEY_URL`.
        url = getIntent().getExtras().getString(KEY_URL);
        LogUtil.d(WebViewActivity.class.getSimpleName(), "URL = " + url);
        buttonAction = getIntent().getExtras().getString(KEY_BUTTON_ACTION);
        title = getIntent().getExtras().getString(KEY_TITLE);
        initData();
    }

    @SuppressLint("NewApi")
    private void initData() {

        setTop(title, null);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        // The bottom button appears only when an action is given, and its label comes from
        // `KEY_BUTTON_TEXT`.
        if (!TextUtils.isEmpty(buttonAction)) {
            Button action = (Button) findViewById(R.id.webview_bottom_action);
            action.setVisibility(View.VISIBLE);
            action.setText(getIntent().getStringExtra(KEY_BUTTON_TEXT));
            action.setOnClickListener(this);
        }

        btnLeft.setOnClickListener(this);
        progressbar = (ProgressBar) findViewById(R.id.progressId);
        webView = (WebView) findViewById(R.id.html_web);
        webView.setSelected(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSetting = webView.getSettings();
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setTextZoom(100);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);
        webSetting.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSetting.setPluginState(WebSettings.PluginState.ON);// 支持插件运行
        // Built-in zoom stays on for pinch gestures, but the on-screen zoom controls are hidden
        // where the API allows it.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webSetting.setDisplayZoomControls(false);
        }
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // Page script reaches the methods marked `@JavascriptInterface` under this name, and those
        // calls arrive on the WebView's bridge thread rather than the UI thread.
        webView.addJavascriptInterface(this, "ZYNativeInterface");
        webView.loadUrl(url);
    }

    /**
     * The back key is always consumed (`true`) after its own handling; other keys go to the
     * superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackClicked(true);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onBackPressed() {
        handleBackClicked(true);
    }

    /**
     * Only the presence of the hint matters, not its text. With a hint and `askWebJs` true, the
     * page is asked first and nothing else happens here. With `askWebJs` false or no hint, it
     * steps back through web history if there is any, and otherwise finishes.
     */
    private void handleBackClicked(boolean askWebJs) {

        String backHint = getIntent().getExtras().getString(KEY_BACK_HINT);
        if (!TextUtils.isEmpty(backHint) && askWebJs) {
            webView.loadUrl("javascript:onGoBackClick();");
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnLeft) {
            handleBackClicked(true);
        } else if (v.getId() == R.id.webview_bottom_action) {
            // `buttonAction` is non-empty here because the button is made visible and clickable
            // only in that case.
            if (buttonAction.equals(BUTTON_ACTION_COIN_HISTORY)) {
                StringBuilder sb = new StringBuilder(Config.API_HOST);
                sb.append("/api/teacher_app/correct/showCoinExchangeLogList").append("?").append("stmsTeacherNo=").append(UserInfoCofig.userInfo.getStmsTeacherNo());
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra(WebViewActivity.KEY_URL, sb.toString());
                i.putExtra(WebViewActivity.KEY_TITLE, getString(R.string.coin_history));
                startActivity(i);
            } else if (buttonAction.equals(BUTTON_ACTION_PERSONAL_ANALYZE)) {
                Intent i = new Intent(WebViewActivity.this, CtCorrectingActivity.class);
                // Reuses this page's extras, as filled by `goToStudentTestReport`, minus the
                // web-view keys and plus `KEY_TYPE` 1. `CtCorrectingActivity` therefore receives
                // the same arguments that `goToStudentPaperAnalysis` builds.
                Bundle bundle = getIntent().getExtras();
                bundle.remove("URL");
                bundle.remove("KEY_TITLE");
                bundle.remove("KEY_BUTTON_ACTION");
                bundle.remove("KEY_BUTTON_TEXT");
                bundle.putInt("KEY_TYPE", 1);
                i.putExtras(bundle);
                startActivity(i);
            }
        }
    }

    @JavascriptInterface
    @Override
    public void goToFeedback(String classNo, String lectureNo, String studentNo, String studentName) {

        Intent intent = new Intent(this, CourseFBAcadFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("classNo", classNo);
        bundle.putString("lectureNo", lectureNo);
        bundle.putString("studentNo", studentNo);
        bundle.putString("studentName", studentName);
        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_REQUEST_FEEDBACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed feedback screen (`RESULT_OK`) makes the page refresh.
        if (requestCode == ACTIVITY_REQUEST_FEEDBACK && resultCode == Activity.RESULT_OK && webView != null) {
            webView.loadUrl("javascript:queryScoreData();");
        }
    }

    @Override
    @JavascriptInterface
    public void goToViewParentFeedback(String classNo, String lectureNo, String className, String gradeName, long startDate, long endDate) {

        Intent i = new Intent(this, SeeEvaluationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("grade", gradeName);
        bundle.putString("classNo", classNo);
        bundle.putString("lectureNo", lectureNo);
        bundle.putString("className", className);
        // The start timestamp is passed on as its decimal string, and the lecture name is built
        // from `lectureNo` with the format template.
        bundle.putString("courseDate", String.valueOf(startDate));
        bundle.putString("lectureName", String.format("第%s讲", lectureNo));
        i.putExtras(bundle);
        startActivity(i);
    }

    @JavascriptInterface
    @Override
    public void didSubmitDataFail(int code, String msg) {

        ToastUtil.showLong(this, msg);
    }

    @JavascriptInterface
    @Override
    public void didSubmitDataSuccess() {

        ToastUtil.showLong(this, "提交成功");
    }

    @JavascriptInterface
    @Override
    public void goToStudentTestReport(String studentId, String classNo, String lectureNo, String examId, String examName) {

        // An empty or null string becomes 0 and "12" becomes 12; a non-numeric string makes
        // `Integer.valueOf` throw `NumberFormatException`.
        int lNo = TextUtils.isEmpty(lectureNo) ? 0 : Integer.valueOf(lectureNo);
        int cNo = TextUtils.isEmpty(classNo) ? 0 : Integer.valueOf(classNo);
        StringBuilder reportUrl  = new StringBuilder(Config.API_HOST_1);
        // Student and exam ids are appended as given, while class and lecture use the parsed ints,
        // so an empty class number is sent as 0.
        reportUrl.append("/lectureTestOnline/toTestResult").append("?")
                .append("stmsStudentId=").append(studentId)
                .append("&classCourseNo=").append(cNo)
                .append("&examId=").append(examId)
                .append("&lectureNo=").append(lNo)
                .append("&fromMobile=").append(1);
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lectureNo", lNo);
        bundle.putInt("classNo", cNo);
        bundle.putString("examId", examId);
        bundle.putString("stmsStudentId", studentId);
        bundle.putString("lessonTitle", examName);
        bundle.putString(KEY_URL, reportUrl.toString());
        // The report page opened here gets the personal-analysis bottom button, whose click
        // forwards these same extras to `CtCorrectingActivity`.
        bundle.putString(KEY_BUTTON_ACTION, BUTTON_ACTION_PERSONAL_ANALYZE);
        bundle.putString(KEY_BUTTON_TEXT, getString(R.string.test_paper_analyze));
        bundle.putString(KEY_TITLE, getString(R.string.analyze_report));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void goToStudentPaperAnalysis(String studentId, String classNo, String lectureNo, String examId, String examName) {

        int lNo = TextUtils.isEmpty(lectureNo) ? 0 : Integer.valueOf(lectureNo);
        int cNo = TextUtils.isEmpty(classNo) ? 0 : Integer.valueOf(classNo);
        Intent intent = new Intent(this, CtCorrectingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("lectureNo", lNo);
        bundle.putInt("classNo", cNo);
        bundle.putString("examId", examId);
        bundle.putString("stmsStudentId", studentId);
        bundle.putString("lessonTitle", examName);
        bundle.putInt("KEY_TYPE", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void openAnotherWebUrl(String url, String title) {

        Intent intent = new Intent(this, WebViewActivity.class);
        // With no title, the new page's own document title is shown once `onReceivedTitle` fires.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        intent.putExtra(KEY_URL, url);
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void onMethodReturnValue(String method, String value) {
        // Only the exact reply "false" to `onGoBackClick` triggers native back; any other method
        // or value is ignored.
        if (!TextUtils.isEmpty(method) && method.equals("onGoBackClick") && "false".equals(value)) {
            // The page calls in on its bridge thread; the WebView is touched on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passing false skips the page query, so this cannot loop back into
                    // `onGoBackClick`.
                    handleBackClicked(false);
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void goBack() {
        // Closes the activity directly, without stepping through web history.
        finish();
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links ending in ".mp4" open in the video player and are not loaded here. Every other
            // link loads in this same view, and returning true stops the WebView from handling the
            // link itself.
            if (url.endsWith(".mp4")) {
                Intent i = new Intent();
                i.setClass(WebViewActivity.this, VideoPlayerActivity.class);
                i.putExtra("videoUrl", url);
                startActivity(i);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Any certificate error cancels the request, so that page does not load.
            handler.cancel();
        }
    };

    private WebChromeClient chromeClient = new WebChromeClient() {

        // The progress bar follows only the loads up to the first one that reaches 100. After that
        // the flag is false and later loads show no progress.
        private boolean isFirstFlag = true;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (isFirstFlag) {
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                    isFirstFlag = false;
                } else {
                    progressbar.setProgress(newProgress);
                    if (progressbar.getVisibility() == View.GONE)
                        progressbar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            super.onReceivedTitle(view, title);
            // The page's title is used only when no title extra was given.
            if (TextUtils.isEmpty(WebViewActivity.this.title))
                setTop("" + title, null);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder b2 = new AlertDialog.Builder(WebViewActivity.this).setTitle("提示").setMessage(message)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            // The dialog cannot be dismissed without its button, so `result.confirm()` is always
            // reached and the page's `alert` call returns.
            b2.setCancelable(false);
            b2.create();
            b2.show();
            return true;
        }
    };
}
