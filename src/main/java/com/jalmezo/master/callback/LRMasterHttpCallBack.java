/*
 * HTTP callback that delivers a response string, or is notified of cancellation.
 */
package com.jalmezo.master.callback;

public interface LRMasterHttpCallBack {

    void onResponse(String response);

    void onCancel();

}
