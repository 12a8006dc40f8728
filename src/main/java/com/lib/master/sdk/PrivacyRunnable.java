/*
 * Shows the privacy dialog for the splash activity and passes itself to PrivacyFinishCallback, so
 * that finishing the dialog reaches onSplashFinish.
 */
package com.lib.master.sdk;

import com.jalmezo.master.utils.PrivacyUtils;

class PrivacyRunnable implements Runnable {
    final LRMasterSplashActivity activity;

    PrivacyRunnable(LRMasterSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PrivacyUtils.showPrivacyDailog(activity, new PrivacyFinishCallback(this));
    }
}
