package cn.com.do1.component.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Reads and sets the text and visibility of an activity's views by id.
 */
public class ViewUtil {

	/**
	 * Returns the text of the text view (or edit text) with the given id.
	 */
	public static String getText(Activity activity, int id) {
		return getText((TextView) activity.findViewById(id));
	}

	/**
	 * Returns the text of the text view (or edit text).
	 */
	public static String getText(TextView textView) {
		return textView.getText().toString();
	}

	/**
	 * Sets the text of the text view with the given id.
	 */
	public static void setText(Activity activity, int id, CharSequence text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/**
	 * Uses the current text of the text view with the given id as a format string and replaces it
	 * with the text formatted with the arguments.
	 */
	public static void formatText(Activity activity, int id, Object... args) {
		TextView textView = (TextView) activity.findViewById(id);
		textView.setText(String.format(textView.getText().toString(), args));
	}

	/**
	 * Makes the views with the given ids visible.
	 */
	public static void show(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the views with the given ids (GONE).
	 */
	public static void hide(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the soft keyboard from the activity's focused view.
	 */
	public static void hideInputMethod(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
