// Stand-in for the Ocean Engine conversion SDK's lifecycle callback interface.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onInitSuccess();

    void onInitFailure(int reason, Throwable throwable);

    void onEventSendSuccess(String event, String reqContent);

    void onEventSendFailure(String event, int reason, String errorMsg, Throwable throwable);

    void onOtherError(int reason, Throwable throwable);
}
