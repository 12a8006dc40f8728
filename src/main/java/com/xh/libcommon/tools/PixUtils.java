/*
 * Converts dp to pixels and reads the screen width through ScreenUtils.
 */
package com.xh.libcommon.tools;

import android.content.res.Resources;

import com.xh.libcommon.pack.ScreenUtils;

/**
 * Pixel sizes.
 */
public class PixUtils {
    public static int dp2px(int dp) {
        // Uses the system display density and adds 0.5 to round: 10 dp at density 2.75 gives 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
