/*
 * Shows either a student's period report or their lecture scores in a WebView. The page is chosen
 * by the launching intent's extras classNo, studentNo, studentName and isReport, built as a URL
 * under Config.API_HOST and loaded with JavaScript on. Links are followed inside the same WebView,
 * and the back button closes the activity.
 */
package com.zy.cowa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.zy.cowa.core.Config;
import com.zy2.cowa.R;

/**
 * 描述：学段总结查看
 */
public class PeriodReportViewActivity extends BaseActivity implements View.OnClickListener
{

    private Button btnBack;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_periodreportview);
        initViews();
    }

    private void initViews()
    {
        btnBack = (Button) findViewById(R.id.btnBack);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String classNo = bundle.getString("classNo");
        String studentNo = bundle.getString("studentNo");
        String studentName = bundle.getString("studentName");
        String isReport = bundle.getString("isReport");
        // Only isReport "1" selects periodReportView; any other value, or a missing one, selects
        // the lecture scores page.
        String reportPage = "1".equals(isReport) ? "periodReportView" : "periodReport/lectureScores";

        webView.setWebViewClient(new WebViewLink());
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Values are joined in as they are, e.g. classNo "C1" and studentNo "S2" give
        // ".../periodReportView?classNo=C1&studentNo=S2&studentName=..."; a missing extra appears
        // as the text "null".
        String webUrl = Config.API_HOST + "/teaching/classInfo/mobile/" + reportPage + "?classNo=" + classNo
                + "&studentNo=" + studentNo + "&studentName=" + studentName;
        webView.loadUrl(webUrl);

        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int tag = v.getId();
        if (tag == R.id.btnBack)
        {
            finish();
        }
    }

    /**
     * Loading the URL in the same view and returning true keeps navigation inside this WebView
     * instead of passing links to another app.
     */
    private class WebViewLink extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.loadUrl(url);
            return true;
        }
    }
}
