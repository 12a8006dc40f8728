/*
 * Forwards each Application lifecycle callback to the XhImp singleton, always after the
 * framework's own handling. The channel SDK therefore sees the same context, start-up and
 * configuration changes as the app.
 */
package com.lib.master.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.xh.libcommon.api.XhImp;

/**
 * The game's Application base: hands the application's life to the xhy channel SDK. Subclasses call
 * LRMasterSDK.initApplication themselves.
 */
public class LRMasterApplication extends Application {
    /** How many role submissions the test records hold. */
    public static int count;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so XhImp gets the base context first; super must come first so
        // this Application is already attached to base when XhImp receives it.
        XhImp.getInstance().onAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XhImp.getInstance().onApplicationCreate(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so XhImp cannot rely on this call
        // on real devices.
        XhImp.getInstance().onTerminate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        XhImp.getInstance().onConfigurationChanged(newConfig);
    }
}
