/*
 * Single no-argument callback invoked through onFinish when an operation completes.
 */
package com.jalmezo.master.callback;

public interface LRMasterPrivateCallBack {
    void onFinish();
}
