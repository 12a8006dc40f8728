// Stand-in for the TalkingData analytics SDK (not on Maven Central); an analytics service that is
// not rebuilt. It keeps what it was given: the app it was started for, and each event sent after
// that (logged, tag TalkingData); events before startA are dropped.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TalkingDataSDK {
    public static volatile Context startedWith;
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void initSDK(Context context, String appId, String channelId, String custom) {
        Log.i("TalkingData", "init " + appId + " channel " + channelId + " custom " + custom);
    }

    /**
     * Ignored here; the SDK applies these collection settings.
     */
    public static void setConfig(TalkingDataSDKConfig sdkConfig) {
    }

    public static void startA(Context context) {
        startedWith = context.getApplicationContext();
    }

    /**
     * Ignored here; the SDK reports uncaught exceptions when this is enabled.
     */
    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventName, Map map) {
        if (startedWith != context.getApplicationContext()) {
            return;
        }
        events.add(eventName + " " + map);
        Log.i("TalkingData", "event " + eventName + " " + map);
    }
}
