/*
 * Shows one notice from the launching intent: the "title" extra becomes the title bar text, the
 * "content" extra is rendered as HTML in a WebView, and the left button finishes the screen.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private final String TAG = "NoticeDetailActivity";

	private Context context = NoticeDetailActivity.this;

	//返回按钮
    private Button btnLeft = null;
    //消息内容
    private WebView webViewContent = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        
        initViews();
    }
    
    //初始化控件
    private void initViews() {
    	Intent intent = this.getIntent();
    	String title = intent.getStringExtra("title");
        setTop(title, null);
        
        //注入控件
        this.btnLeft = (Button) findViewById(R.id.btnLeft);
        this.webViewContent = (WebView) findViewById(R.id.webViewContent);
        
        //绑定按钮
        this.btnLeft.setOnClickListener(this);
        
        String content = intent.getStringExtra("content");
        String rootUrl = "http://server.example";
		// The base URL lets relative links and images in the HTML resolve against rootUrl; null as
		// the last argument sets no history URL.
		this.webViewContent.loadDataWithBaseURL(rootUrl, content, "text/html", "UTF-8", null);
    }
    
	@Override
	public void onClick(View arg0) {
		int viewId = arg0.getId();
		// Only btnLeft is registered with this listener in initViews, so any other ID falls to
		// default and does nothing.
		switch (viewId) {
		case R.id.btnLeft:
			this.finish();
			break;
		
		default:
			break;
		}
	}
}
