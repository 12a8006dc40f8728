/*
 * Payment-switch callback that reports an int type together with an int status.
 */
package com.jalmezo.master.callback;

public interface LRMasterSwitchPayCallBack {

    void onSwitch(int type, int status);
}
