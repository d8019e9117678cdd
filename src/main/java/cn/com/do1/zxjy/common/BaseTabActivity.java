package cn.com.do1.zxjy.common;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.zy.cowa.utility.ToastUtil;

/**
 * Base of the screens made of tabs, each tab a screen of its own; requests go out and come back
 * as in the other screens.
 */
@SuppressWarnings("deprecation")
public class BaseTabActivity extends TabActivity implements ScreenRequests.Screen,
        TabHost.OnTabChangeListener, View.OnClickListener {
    private final ScreenRequests requests = new ScreenRequests(this, this);

    /**
     * Adds a tab tagged name that shows intent's screen; the layout's view indicatorId, moved
     * into the tab bar, is its indicator.
     */
    protected void addTab(String name, int indicatorId, Intent intent) {
        View indicator = findViewById(indicatorId);
        ((ViewGroup) indicator.getParent()).removeView(indicator);
        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec(name).setIndicator(indicator).setContent(intent));
    }

    /** 1: the progress dialog shows while a request runs; 2: the screen shows it itself. */
    public void setProgressMode(int mode) {
        requests.setProgressMode(mode);
    }

    public void doRequestBody(int requestId, String url, String body) {
        requests.doRequestBody(requestId, url, body);
    }

    @Override
    public void onNetworkError(int requestId) {
        ToastUtil.showShort(this, "网络异常！");
    }

    @Override
    public void onTabChanged(String tabId) {
    }

    @Override
    public void onClick(View v) {
    }
}
