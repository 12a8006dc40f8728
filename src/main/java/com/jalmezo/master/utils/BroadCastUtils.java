/*
 * Holds one static broadcast callback that other code fires through sendBroadCast.
 */
package com.jalmezo.master.utils;

import android.app.Activity;

import com.jalmezo.master.callback.LRMasterBroadcastCallBack;

public class BroadCastUtils {

    private static LRMasterBroadcastCallBack broadcastCallBack;

    /**
     * 发送广播
     */
    public static void sendBroadCast(Activity activity, String jsonObject, int flag) {
        // Does nothing while no callback is registered, so broadcasts sent before registration or
        // after destoryBroadcast are dropped.
        if (broadcastCallBack != null) {
            LogUtil.i("libMaster", "sendBroadCast");
            broadcastCallBack.onReceiver(activity, jsonObject, flag);
        }
    }

    //销毁广播
    public static void destoryBroadcast(Activity activity) {
        // The callback is cleared for any non-null activity, also one that is finishing.
        if (activity != null) {
            if (broadcastCallBack != null) {
                broadcastCallBack = null;
            }
        }
    }

    /**
     * 用于渠道广播回调接口
     */
    public static void setBroadcastReceiverBack(LRMasterBroadcastCallBack callBack) {
        // Only the first callback is kept; later calls are ignored until destoryBroadcast clears
        // it.
        if (broadcastCallBack == null) {
            broadcastCallBack = callBack;
        }
    }

}
