/*
 * Converts dp to pixels through the SDK's LRCommonUtil and reads the status bar's height from the
 * platform's resources.
 */
package utils;

import android.content.Context;

import com.jalmezo.master.utils.LRCommonUtil;

/**
 * Sizes for the test tools' views: dp to pixels and the status bar's height.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return LRCommonUtil.dip2px(context, dpValue);
    }

    /**
     * The system's status_bar_height dimension, or 0 where the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource does not exist, which the check below turns
        // into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
