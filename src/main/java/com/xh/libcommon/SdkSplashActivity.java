/*
 * Subclasses supply onSplashStop, which the base calls once on the main thread after a fixed
 * delay. The base never finishes the activity, so leaving the splash is up to onSplashStop.
 */
package com.xh.libcommon;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Splash screen: shows the splash picture of the screen's orientation (drawable landscape_splash or
 * vertical_splash in the view iv_splash of layout lrmaster_splash) for a moment, then calls
 * onSplashStop().
 */
public abstract class SdkSplashActivity extends Activity {
    /**
     * Delay in milliseconds before onSplashStop runs.
     */
    private static final long SPLASH_MILLIS = 1000;

    public abstract void onSplashStop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resId("lrmaster_splash", "layout"));
        // Orientation is read once in onCreate; each onCreate picks its picture and posts its own
        // delayed call, and nothing in this class removes a posted call.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ((ImageView) findViewById(resId("iv_splash", "id")))
                .setImageResource(resId(landscape ? "landscape_splash" : "vertical_splash", "drawable"));
        new Handler(Looper.getMainLooper()).postDelayed(this::onSplashStop, SPLASH_MILLIS);
    }

    private int resId(String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a missing resource makes setContentView
        // or the ImageView lookup fail.
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
