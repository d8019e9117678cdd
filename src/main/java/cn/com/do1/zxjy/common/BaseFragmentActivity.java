package cn.com.do1.zxjy.common;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;


import com.zy.cowa.utility.ToastUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the app's screens: requests to the school's API with their replies handed back by
 * request id, the progress dialog, and moving between screens.
 */
public class BaseFragmentActivity extends FragmentActivity implements ScreenRequests.Screen {
    private final ScreenRequests requests = new ScreenRequests(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContentViewID() != 0) {
            setContentView(getContentViewID());
        }
    }

    /** The layout that onCreate shows, or 0 when the screen sets its own. */
    protected int getContentViewID() {
        return 0;
    }

    protected void setProgressDialog(Dialog dialog) {
        requests.setProgressDialog(dialog);
    }

    /** 1: the progress dialog shows while a request runs; 2: the screen shows it itself. */
    public void setProgressMode(int mode) {
        requests.setProgressMode(mode);
    }

    /** Posts params as a form. */
    public void doRequest(int requestId, String url, Map<String, String> params) {
        requests.doRequest(requestId, url, params);
    }

    /** Posts body, a JSON text, as it is. */
    public void doRequestBody(int requestId, String url, String body) {
        requests.doRequestBody(requestId, url, body);
    }

    /** Posts body like doRequestBody; true once the request is under way. */
    public boolean doRequestSync(int requestId, String url, String params) {
        requests.doRequestBody(requestId, url, params);
        return true;
    }

    @Override
    public void onNetworkError(int requestId) {
        ToastUtil.showShort(this, "网络异常！");
    }

    protected void skip(Class<?> cls, boolean finish) {
        startActivity(new Intent(this, cls));
        if (finish) {
            finish();
        }
    }

    protected void skip(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /** Opens cls with value as the extra named key. */
    protected void skip(String key, Serializable value, Class<?> cls, boolean finish) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment, tag).commit();
    }

    protected void replaceFragment(int containerViewId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerViewId, fragment, tag).commit();
    }
}
