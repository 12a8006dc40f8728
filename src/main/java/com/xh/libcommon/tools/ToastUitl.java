/*
 * Shows a short toast from any thread by posting it to the main looper.
 */
package com.xh.libcommon.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.xh.libcommon.global.AppGlobals;

/**
 * Short toasts, shown on the main thread.
 */
public class ToastUitl {
    public static void showShort(String msg) {
        // Makes a new Handler on each call. The toast uses the application context from
        // AppGlobals, so no activity is needed.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }
}
