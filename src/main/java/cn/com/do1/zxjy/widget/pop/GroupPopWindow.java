package cn.com.do1.zxjy.widget.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.do1.zxjy.R;

/**
 * The groups tab's menu: search groups and, for users allowed to, create a group. A choice
 * closes the menu, then runs its listener.
 */
public class GroupPopWindow extends PopupWindow {
	private final View search;
	private final View add;

	public GroupPopWindow(Activity activity) {
		super(View.inflate(activity, R.layout.pop_group, null), ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		setOutsideTouchable(true);
		search = getContentView().findViewById(R.id.pop_search_group);
		add = getContentView().findViewById(R.id.pop_create_group);
	}

	/** The search-groups choice. */
	public void setButton1(View.OnClickListener listener) {
		PopChoices.bind(this, search, listener);
	}

	/** The create-group choice. */
	public void setButton2(View.OnClickListener listener) {
		PopChoices.bind(this, add, listener);
	}

	/** Offers the create-group choice (the user may create groups). */
	public void setTvAddVisiblity() {
		add.setVisibility(View.VISIBLE);
	}

	/** Leaves the create-group choice out. */
	public void setTvAddGone() {
		add.setVisibility(View.GONE);
	}
}
