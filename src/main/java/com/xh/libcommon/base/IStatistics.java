package com.xh.libcommon.base;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * @name 用于数据采集.
 */
public interface IStatistics {
    void OnApplication(Application application);

    void init(Context application);

    void onStart(Context lifecycleOwner);

    void onResume(Context lifecycleOwner);

    void onPause(Context lifecycleOwner);

    void onStop(Context lifecycleOwner);

    void onDestroy(Context lifecycleOwner);

    void track(String eventName, Map<String, Object> keyValues);

    void onCreate(Context lifecycleOwner);

    void onRestart(Context lifecycleOwner);

}
