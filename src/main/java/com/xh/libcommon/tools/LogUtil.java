/*
 * Writes log lines under the tag XhSdk, or a given tag. String.valueOf turns a null message into
 * "null" instead of failing.
 */
package com.xh.libcommon.tools;

import android.util.Log;

/**
 * The channel SDK's log lines.
 */
public class LogUtil {
    private static final String TAG = "XhSdk";

    /**
     * Logs at info level, the same as i.
     */
    public static void openLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
