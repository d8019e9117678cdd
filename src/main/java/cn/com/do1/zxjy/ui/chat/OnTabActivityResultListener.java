package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;

/**
 * A tab's screen that takes the results of screens its tab activity started for it.
 */
public interface OnTabActivityResultListener {
	void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
