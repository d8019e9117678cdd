package com.zy.cowa.utility;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short and long toasts. Only one is kept: a new toast replaces the one still showing, and
 * hideToast cancels it.
 */
public class ToastUtil {
    private static Toast toast;

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    /**
     * Cancels the toast shown last, if any.
     */
    public static void hideToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void show(Context context, String text, int duration) {
        hideToast();
        toast = Toast.makeText(context, text, duration);
        toast.show();
    }
}
