/*
 * Switch-login callback that reports its outcome as a single int code.
 */
package com.jalmezo.master.callback;

public interface LRMasterSwitchLoginCallBack {

    void onSwitchLogin(int code);
}
