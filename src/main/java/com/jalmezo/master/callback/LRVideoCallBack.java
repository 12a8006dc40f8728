/*
 * Video callback that passes an int status together with a JSONObject payload.
 */
package com.jalmezo.master.callback;

import org.json.JSONObject;

public interface LRVideoCallBack {
    void callback(int status, JSONObject obj);
}
