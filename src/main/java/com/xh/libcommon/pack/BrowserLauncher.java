/*
 * Opens a URL in whatever activity the system picks for the intent, starting it from the
 * application context.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xh.libcommon.global.AppGlobals;

/**
 * 浏览器启动类
 */
public class BrowserLauncher {
    
    /**
     * 打开指定URL
     */
    public static void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getAppContext().startActivity(intent);
    }
    
    /**
     * 获取应用上下文
     */
    public static Context getAppContext() {
        return AppGlobals.getApplication();
    }
}
