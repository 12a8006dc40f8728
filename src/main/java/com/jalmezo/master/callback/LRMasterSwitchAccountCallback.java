/*
 * Account-switch callback with one no-argument success notification.
 */
package com.jalmezo.master.callback;

/**
 * @explain：切换回调
 */
public interface LRMasterSwitchAccountCallback {

    void onSwitchSuccess();

}
