/*
 * Callback for QcHttpAsyTask: onResponse receives the body, and onCancel covers both cancellation
 * and failed requests.
 */
package com.sdk.taptapshare.net;

public interface QcHttpCallBack {
	public void onResponse(String response);
    public void onCancel();

}
