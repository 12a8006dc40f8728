/*
 * Static helpers that test whether the caller runs on the Android main thread and store a user
 * name through LRAppPreference, next to private static state fields.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Looper;

public class LRMasterUtil {
    private static boolean isContrastTimeReturn;
    private static int rabito;

    private static final int SUCCESS_CODE = 1;
    private static final int FAIL_CODE = 2;

    public static boolean isMainThread(){
        // True only on the thread owning the main Looper, the UI thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static void setUserName(Context context,String userName){
        LRAppPreference.getInstance(context).setUserName(userName);
    }

    private static int register_times;
    private static String channelTag;
    private static boolean isAddChannel = true;
}
