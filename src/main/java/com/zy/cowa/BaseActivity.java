/*
 * Base activity that ties each screen to the static login state in UserInfoCofig, reports page
 * views to Umeng analytics and owns a progress dialog. The login check adds the activity to
 * UserInfoCofig.activityList, and onDestroy removes it. When there is no user, a non-login screen
 * only shows a toast and is not added to the list. setTop overloads configure a shared title bar
 * and require the layout to contain tvTopTitle, btnLeft and btnRight. Subclasses can keep toasts
 * alive after leaving by overriding cancelToastOnLeaving.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.BitmapUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.CustomProgressDialog;

/**
 * Activity基类 , 处理基本功能
 * 
 */
public class BaseActivity extends Activity {

    /**
     * Created in onCreate and set to null on back press or destroy; every use is null-guarded.
     */
    protected CustomProgressDialog progressDialog;

    /**
     * Holds the application context, not the activity, so it can outlive this screen.
     */
    protected Context context = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on every resume, so the activity is re-added to activityList each time it
        // returns to the foreground.
        redirectToLogin();
        // The page name is the title plus the class name, for example
        // "Orders(com.zy.cowa.OrderActivity)"; onPause must build the same string to close the
        // page.
        MobclickAgent.onPageStart(getTitle().toString() + "(" + getClass().getName() + ")");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle().toString() + "(" + getClass().getName() + ")");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new CustomProgressDialog(this);
        context = getApplicationContext();
        redirectToLogin();
    }

    /**
     * 用户信息为空时提示(登录页除外),否则加入活动列表
     * 
     */
    private void redirectToLogin() {
        // This is a substring test, so any class whose name contains "LoginActivity" is exempt
        // from the check.
        if (UserInfoCofig.userInfo == null && getClass().getName().indexOf("LoginActivity") < 0) {
            ToastUtil.showLong(this, "用户信息为空");
        } else {
            UserInfoCofig.activityList.add(this);
        }

    }

    @Override
    public void onBackPressed() {
        if (progressDialog != null) {
            // Only the reference is cleared and the dialog is not dismissed here, so the dismiss
            // in onDestroy is then skipped.
            progressDialog = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removal runs before super.onDestroy, whether or not the activity was ever added.
        UserInfoCofig.activityList.remove(this);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 用于设置标题
     * 
     * @param strTitle
     */
    protected void setTop(String strTitle, String btnLeft, String btnRight) {
        // findViewById returns null if the layout lacks these ids, which makes the calls below
        // throw.
        TextView tvTopTitle = (TextView)findViewById(com.zy2.cowa.R.id.tvTopTitle);
        tvTopTitle.setText(strTitle);

        Button LeftBtn = (Button)findViewById(com.zy2.cowa.R.id.btnLeft);
        Button RightBtn = (Button)findViewById(com.zy2.cowa.R.id.btnRight);
        // A null or empty label hides the button with GONE, so it takes no space in the bar.
        if (btnLeft != null && !"".equals(btnLeft)) {
            LeftBtn.setVisibility(View.VISIBLE);
            LeftBtn.setText(btnLeft);
        } else {
            LeftBtn.setVisibility(View.GONE);
        }
        if (btnRight != null && !"".equals(btnRight)) {
            RightBtn.setVisibility(View.VISIBLE);
            RightBtn.setText(btnRight);
        } else {
            RightBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 用于设置标题
     * 
     * @param strTitle
     */
    protected void setTop(String strTitle, String btnRight) {
        TextView tvTopTitle = (TextView)findViewById(com.zy2.cowa.R.id.tvTopTitle);
        tvTopTitle.setText(strTitle);

        Button LeftBtn = (Button)findViewById(com.zy2.cowa.R.id.btnLeft);
        Button RightBtn = (Button)findViewById(com.zy2.cowa.R.id.btnRight);

        // The left button is always shown in this overload and keeps whatever text the layout gave
        // it.
        LeftBtn.setVisibility(View.VISIBLE);
        if (btnRight != null && !"".equals(btnRight)) {
            RightBtn.setVisibility(View.VISIBLE);
            RightBtn.setText(btnRight);
        } else {
            RightBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 用于设置标题
     * 
     * @param strTitle
     * @param rResId 右边按钮图片id
     */
    @SuppressWarnings("deprecation")
    protected void setTop(String strTitle, int rResId) {
        TextView tvTopTitle = (TextView)findViewById(com.zy2.cowa.R.id.tvTopTitle);
        tvTopTitle.setText(strTitle);

        Button LeftBtn = (Button)findViewById(com.zy2.cowa.R.id.btnLeft);
        Button RightBtn = (Button)findViewById(com.zy2.cowa.R.id.btnRight);

        LeftBtn.setVisibility(View.VISIBLE);
        // A resource id of 0 or less hides the right button.
        if (rResId > 0) {
            RightBtn.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapUtil.getBitmap(this, rResId);
            // The icon is scaled to 45x45 and its bounds are taken from the drawable's minimum
            // size, because setCompoundDrawables draws nothing without bounds.
            Drawable rDrawable = BitmapUtil.Bimap2Drawable(this, BitmapUtil.zoomBitmap(bitmap, 45, 45));
            rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(), rDrawable.getMinimumHeight());
            // The icon goes in the left slot, so it draws before the button text.
            RightBtn.setCompoundDrawables(rDrawable, null, null, null);
        } else {
            RightBtn.setVisibility(View.GONE);
        }

    }

    /**
     * 显示默认信息进度条
     */
    public void showProgressDialog() {
        // Skipped while the activity is finishing, so the dialog is not shown on a window that is
        // going away.
        if (progressDialog != null && !isFinishing())
            progressDialog.show();
    }

    /**
     * 显示指定信息进度条
     */
    public void showProgressDialog(String strContent) {
        if (progressDialog != null && !isFinishing())
            progressDialog.show(strContent);
    }

    /**
     * 取消加载进度条
     * 
     */
    public boolean disMissProgressDialog() {
        // Reports true whenever a dialog object exists, even if it was not showing.
        boolean isDisMiss = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
            isDisMiss = true;
        }
        return isDisMiss;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any toast when the screen stops, unless a subclass returns false below.
        if (cancelToastOnLeaving()) {
            ToastUtil.hideToast();
        }

    }

    /**
     * Override and return false to let a toast stay visible after this screen stops.
     */
    public boolean cancelToastOnLeaving() {
        return true;
    }
}
