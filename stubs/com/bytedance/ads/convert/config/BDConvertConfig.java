// Stand-in for the Ocean Engine conversion SDK's configuration. The service is not rebuilt, so the settings
// are taken and dropped; only the lifecycle callback is kept, for init to answer.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;

public class BDConvertConfig {
    public interface ValueCallback {
        String get();
    }

    private BDConvertLifecycleCallback lifecycleCallback;

    public void setAutoSendLaunchEvent(boolean value) {
    }

    public void setEnableLog(boolean value) {
    }

    public void setPlaySessionEnable(boolean value) {
    }

    public void setEnableOAID(boolean value) {
    }

    public void setCustomOaidCallback(ValueCallback callback) {
    }

    public void setCustomAndroidIDCallback(ValueCallback callback) {
    }

    public void setLifecycleCallback(BDConvertLifecycleCallback callback) {
        lifecycleCallback = callback;
    }

    public BDConvertLifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }
}
