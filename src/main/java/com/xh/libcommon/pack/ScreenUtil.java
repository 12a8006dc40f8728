/*
 * Reads the display metrics fresh on every call, so results follow rotation with no cached state.
 * The size comes from getRealMetrics, which reports the full display including system bars. Edge
 * insets come from the display cutout of the root window insets.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * The activity's window size and the cutout insets at its left and right edges.
 */
public class ScreenUtil {
    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayCutout cutout(Activity activity) {
        // Cutouts need API 28. Below that, or before the decor view has root insets, both insets
        // read 0.
        if (Build.VERSION.SDK_INT < 28) return null;
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    public static int getLeftInset(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetLeft();
    }

    public static int getRightInset(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : cutout.getSafeInsetRight();
    }
}
