/*
 * FragmentActivity counterpart of BaseActivity, with the same login check, Umeng page tracking and
 * setTop title-bar helpers but no progress dialog. The login check runs only in onCreate, so a
 * screen joins UserInfoCofig.activityList once per creation. It is removed again in onDestroy.
 * Layouts used with setTop must contain tvTopTitle, btnLeft and btnRight.
 */
package com.zy.cowa;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.utility.BitmapUtil;
import com.zy.cowa.utility.ToastUtil;

public class BaseFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Unlike BaseActivity, onResume does not repeat this check.
		redirectToLogin();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause so Umeng pairs them.
		MobclickAgent.onPageStart(getTitle().toString() + "("
				+ getClass().getName() + ")");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onBackPressed() {			
		super.onBackPressed();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getTitle().toString() + "("
				+ getClass().getName() + ")");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal happens after super.onDestroy here, the reverse of BaseActivity.
		UserInfoCofig.activityList.remove(this);
	}

	/**
	 * 用户信息为空时提示(登录页除外),否则加入活动列表
	 * 
	 */
	private void redirectToLogin() {
		// When no user is loaded, the screen stays open with only a toast and is not tracked in
		// activityList.
		if (UserInfoCofig.userInfo == null
				&& getClass().getName().indexOf("LoginActivity") < 0) {
			ToastUtil.showLong(this, "用户信息为空");
		} else {
			UserInfoCofig.activityList.add(this);
		}

	}

	/**
	 * 用于设置标题
	 * 
	 * @param strTitle
	 */
	protected void setTop(String strTitle, String btnLeft, String btnRight) {
		TextView tvTopTitle = (TextView) findViewById(com.zy2.cowa.R.id.tvTopTitle);
		tvTopTitle.setText(strTitle);

		Button LeftBtn = (Button) findViewById(com.zy2.cowa.R.id.btnLeft);
		Button RightBtn = (Button) findViewById(com.zy2.cowa.R.id.btnRight);

		// A null or empty label hides the left button.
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
		TextView tvTopTitle = (TextView) findViewById(com.zy2.cowa.R.id.tvTopTitle);
		tvTopTitle.setText(strTitle);

		Button LeftBtn = (Button) findViewById(com.zy2.cowa.R.id.btnLeft);
		Button RightBtn = (Button) findViewById(com.zy2.cowa.R.id.btnRight);

		// The left button is always visible in this overload.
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
	 * @param rResId
	 *            右边按钮图片id
	 */
	@SuppressWarnings("deprecation")
	protected void setTop(String strTitle, int rResId) {
		TextView tvTopTitle = (TextView) findViewById(com.zy2.cowa.R.id.tvTopTitle);
		tvTopTitle.setText(strTitle);

		Button LeftBtn = (Button) findViewById(com.zy2.cowa.R.id.btnLeft);
		Button RightBtn = (Button) findViewById(com.zy2.cowa.R.id.btnRight);

		LeftBtn.setVisibility(View.VISIBLE);
		// A resource id of 0 or less hides the right button.
		if (rResId > 0) {
			RightBtn.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtil.getBitmap(this, rResId);
			Drawable rDrawable = BitmapUtil.Bimap2Drawable(this,
					BitmapUtil.zoomBitmap(bitmap, 45, 45));
			rDrawable.setBounds(0, 0, rDrawable.getMinimumWidth(),
					rDrawable.getMinimumHeight());
			// Placed in the left slot of the right button, before its text.
			RightBtn.setCompoundDrawables(rDrawable, null, null, null);
		} else {
			RightBtn.setVisibility(View.GONE);
		}

	}
}
