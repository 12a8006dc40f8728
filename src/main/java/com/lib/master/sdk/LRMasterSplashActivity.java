package com.lib.master.sdk;

import android.os.Bundle;

public abstract class LRMasterSplashActivity extends XhySplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass hook that is called after the base onCreate completes.
        onSplashBefore(this,savedInstanceState);
    }

    @Override
    public void onSplashStop() {

        // The privacy consent comes next; PrivacyFinishCallback then calls onSplashFinish.
        runOnUiThread(new PrivacyRunnable(this));
    }
}
