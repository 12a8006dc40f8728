/*
 * Reads screen size, density and orientation from the context's resources; the sizes follow the
 * current orientation.
 */
package com.jalmezo.master.utils;

import android.content.Context;

/**
 * Screen size and orientation helpers for the SDK's dialogs.
 */
public class LRCommonUtil {

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getScreenDirection(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthMetrics(Context context) {
        // Same as getScreenWidth, just as getHeightMetrics matches getScreenHeight.
        return getScreenWidth(context);
    }

    public static int getHeightMetrics(Context context) {
        return getScreenHeight(context);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
