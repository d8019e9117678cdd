package com.zy.cowa;

/**
 * A notification's audio or video file, played on the page named by extra URL: the web page
 * screen under the name that MessageDetailActivity opens.
 */
public class WebViewAudioVideoActivity extends WebViewActivity {
}
