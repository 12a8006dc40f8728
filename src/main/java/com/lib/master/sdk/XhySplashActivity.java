/*
 * Splash base that declares two abstract hooks, onSplashBefore and onSplashFinish, which
 * subclasses implement and invoke around the splash.
 */
package com.lib.master.sdk;

import android.content.Context;
import android.os.Bundle;

import com.xh.libcommon.SdkSplashActivity;

public abstract class XhySplashActivity extends SdkSplashActivity {

    public abstract void onSplashFinish();
    public abstract void onSplashBefore(Context activity, Bundle saveInstance);

}
