/*
 * Receives either a request's response text or a cancel notice.
 */
package com.jalmezo.master.http;

public interface LRHttpCallBack {

    public abstract void onResponse(String resultStr);

    public abstract void onCancel();

}
