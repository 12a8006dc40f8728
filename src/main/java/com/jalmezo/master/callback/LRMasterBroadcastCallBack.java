/*
 * Callback that receives a context, a string id and an int value.
 */
package com.jalmezo.master.callback;

import android.content.Context;

public interface LRMasterBroadcastCallBack {
    void onReceiver(Context context, String id, int value);
}
