/*
 * Writes Android debug logs only while Global.IS_LOG is true, which defaults to false.
 */
package org.cocos2dx.javascript;

import android.util.Log;

public class Logs {

    /**
     * 输出调试日志
     */
    static void debugLog(String TAG, String msg) {
        if (Global.IS_LOG) {
            Log.d(TAG, msg);
        }
    }
}
