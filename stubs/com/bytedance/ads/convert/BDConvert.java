// Stand-in for the Ocean Engine conversion SDK's entry point: an ad-attribution service that is not rebuilt.
// init reports success through the app's lifecycle callback and sends nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ads.convert.config.BDConvertConfig;

public enum BDConvert {
    INSTANCE;

    public void init(Application application, BDConvertConfig config, Activity activity) {
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onInitSuccess();
        }
    }
}
