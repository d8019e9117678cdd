/*
 * Lazily created singleton that implements three IOperator methods against the logged-in UserInfo
 * held statically in UserInfoCofig. The two navigation overrides first check a teacher-number
 * field: a value of "0" shows a notice dialog instead of navigating. Any other value, or no user
 * at all, treats the string argument as a fully-qualified activity class name and starts that
 * activity.
 */
package com.zy.common;

import android.content.Context;
import android.content.Intent;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalTipDialog;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.UserInfo;

public class Utils extends IOperator {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static Utils instance;

	public static IOperator getInstance() {

		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	@Override
	public void skipMyOrders(Context ctx, String appPackageName) {
		UserInfo userInfo = UserInfoCofig.userInfo;
		// A null userInfo skips the dialog and goes straight to navigation; only the exact string
		// "0" blocks navigation.
		if (userInfo != null && "0".equals(userInfo.getVipTeacherNo())) {
			final NormalTipDialog dialog = new NormalTipDialog(ctx);
			dialog.content("该功能暂时只对一对一老师开放!").title("温馨提示")
					.btnText("知道了").titleTextSize(23f).show();
			dialog.setOnBtnClickL(new OnBtnClickL() {

				@Override
				public void onBtnClick() {

					// The dialog is final so this listener can close the same instance.
					dialog.dismiss();
				}
			});
		} else {
			try {
				// The argument must be a full class name such as "com.zy.cowa.SomeActivity"; if it
				// cannot be loaded, the stack trace is printed and nothing opens.
				Intent intent = new Intent(ctx, Class.forName(appPackageName));
				ctx.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void skipPreLesson(Context ctx, String appPackageName) {
		UserInfo userInfo = UserInfoCofig.userInfo;
		// Same flow as skipMyOrders, but it checks the STMS teacher number and shows a different
		// notice.
		if (userInfo != null && "0".equals(userInfo.getStmsTeacherNo())) {
			final NormalTipDialog dialog = new NormalTipDialog(ctx);
			dialog.content("该功能暂时只对辅导班老师开放!").title("温馨提示")
					.btnText("知道了").titleTextSize(23f).show();
			dialog.setOnBtnClickL(new OnBtnClickL() {

				@Override
				public void onBtnClick() {

					dialog.dismiss();
				}
			});
		} else {
			try {
				Intent intent = new Intent(ctx, Class.forName(appPackageName));
				ctx.startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getVipTeacherNo() {
		if (UserInfoCofig.userInfo != null) {
			return UserInfoCofig.userInfo.getVipTeacherNo();
		}
		// Returns an empty string rather than null when no user is loaded, unlike the base
		// default.
		return "";
	}
}
