package com.do1.minaim.parent.util;

import android.app.Activity;
import android.view.View;

/**
 * Binds listeners to an activity's views by id.
 */
public class ListenerHelper {

	/** Sets listener as the click listener of each of the activity's views ids. */
	public static void bindOnCLickListener(Activity activity, View.OnClickListener listener, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).setOnClickListener(listener);
		}
	}
}
