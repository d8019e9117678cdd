package com.zy.cowa.utility;

import android.content.Context;

/**
 * Converts dp to pixels with the display density read by init(Context); call init before
 * converting.
 */
public class DensityUtil {
    private static float density = 1f;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dpTopx(int dp) {
        return dp2px(dp);
    }
}
