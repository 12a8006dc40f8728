/*
 * Download callback that delivers a path on success or a bare failure signal.
 */
package com.jalmezo.master.callback;

public interface LRMasterDownCallback {
    void onSuccess(String path);

    void onFaile();
}
