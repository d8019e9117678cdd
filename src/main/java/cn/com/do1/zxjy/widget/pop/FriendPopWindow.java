package cn.com.do1.zxjy.widget.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.do1.zxjy.R;

/**
 * The friends tab's menu: search friends and invite friends. A choice closes the menu, then runs
 * its listener.
 */
public class FriendPopWindow extends PopupWindow {

	public FriendPopWindow(Activity activity) {
		super(View.inflate(activity, R.layout.pop_friend, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
	}

	/** The search-friends choice. */
	public void setButton1(View.OnClickListener listener) {
		PopChoices.bind(this, getContentView().findViewById(R.id.pop_search_friend), listener);
	}

	/** The invite-friends choice. */
	public void setButton2(View.OnClickListener listener) {
		PopChoices.bind(this, getContentView().findViewById(R.id.pop_invite_friend), listener);
	}
}
