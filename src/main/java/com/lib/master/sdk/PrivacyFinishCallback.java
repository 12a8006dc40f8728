/*
 * When the privacy dialog finishes, ends the splash by calling onSplashFinish on the activity held
 * by the runnable that created this callback.
 */
package com.lib.master.sdk;

import com.jalmezo.master.callback.LRMasterPrivateCallBack;

class PrivacyFinishCallback implements LRMasterPrivateCallBack {
    final PrivacyRunnable runnable;

    PrivacyFinishCallback(PrivacyRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onFinish() {
        runnable.activity.onSplashFinish();
    }
}
