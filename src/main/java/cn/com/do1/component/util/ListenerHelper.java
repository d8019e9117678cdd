package cn.com.do1.component.util;

import android.app.Activity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Binds listeners to an activity's views by id.
 */
public class ListenerHelper {

	/**
	 * Sets the activity, which must be a View.OnClickListener, as the click listener of each view.
	 */
	public static void bindOnCLickListener(Activity activity, int... ids) {
		View.OnClickListener listener = (View.OnClickListener) activity;
		for (int id : ids) {
			activity.findViewById(id).setOnClickListener(listener);
		}
	}

	/**
	 * Adds the watcher to each text view.
	 */
	public static void bindOnTextChangedListener(Activity activity, TextWatcher watcher, int... ids) {
		for (int id : ids) {
			((TextView) activity.findViewById(id)).addTextChangedListener(watcher);
		}
	}
}
