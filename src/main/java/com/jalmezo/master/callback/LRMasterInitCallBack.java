/*
 * Initialization callback with separate success and failure notifications, both without arguments.
 */
package com.jalmezo.master.callback;

/**
 * @explain：init回调
 */
public interface LRMasterInitCallBack {

    void onInitSuccess();

    void onInitFail();
}
