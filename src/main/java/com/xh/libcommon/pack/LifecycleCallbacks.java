/*
 * Activity lifecycle callback that, once start() is called, hands every resumed activity to
 * SdkManager. stop() both disables it and unregisters it from the Application.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps SdkManager's current activity the one in front, between start() and stop().
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    /**
     * False until start(), so resumes before that are ignored.
     */
    private boolean started;

    public LifecycleCallbacks(Application application) {
        this.application = application;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        // After this, a later start() has no effect unless the object is registered again.
        application.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume is the last step before an activity is in front, so the latest call names the
        // foreground one.
        if (started) SdkManager.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
