/*
 * Exit callback with two no-argument outcomes, quit and cancel.
 */
package com.jalmezo.master.callback;

/**
 * @explain：退出回调
 */

public interface LRMasterQuitCallBack {
    void quit();

    void cancel();
}
