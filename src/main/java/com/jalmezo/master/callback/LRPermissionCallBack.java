/*
 * Permission callback with no-argument success and cancel outcomes.
 */
package com.jalmezo.master.callback;

public interface LRPermissionCallBack {
    void onSuccess();
    void onCancel();
}
