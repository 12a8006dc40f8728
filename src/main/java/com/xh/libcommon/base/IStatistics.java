/*
 * Declares a data-collection contract of Application and per-Context lifecycle hooks plus event
 * tracking by name and key-value map, matching IPluginLogic's track signature.
 */
package com.xh.libcommon.base;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * @name 用于数据采集.
 */
public interface IStatistics {
    void OnApplication(Application application);

    void init(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void track(String eventName, Map<String, Object> keyValues);

    void onCreate(Context context);

    void onRestart(Context context);

}
