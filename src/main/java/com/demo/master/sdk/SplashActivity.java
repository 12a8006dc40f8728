/*
 * Entry screen of the demo game; the SDK base class runs the splash steps and calls back once they
 * are done.
 */
package com.demo.master.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lib.master.sdk.LRMasterSplashActivity;

/**
 * The demo game's start: the SDK's splash picture and privacy consent, then the game screen.
 */
public class SplashActivity extends LRMasterSplashActivity {

    @Override
    public void onSplashBefore(Context activity, Bundle saveInstance) {
    }

    @Override
    public void onSplashFinish() {
        startActivity(new Intent(this, MainActivity.class));
        // Closing the splash keeps Back from returning to it.
        finish();
    }
}
