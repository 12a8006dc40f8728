/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel.
 */
package com.xh.libcommon.pack;

import android.content.res.Resources;

/**
 * dp to pixels with the screen's density.
 */
public class DensityUtil {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 rounds: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }
}
