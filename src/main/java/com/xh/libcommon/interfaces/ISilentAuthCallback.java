/*
 * Callback for silent authentication: success with a UserInfo, an error code and message, or
 * unavailability.
 */
package com.xh.libcommon.interfaces;

import com.xh.libcommon.model.UserInfo;

public interface ISilentAuthCallback {
    void onSuccess(UserInfo userInfo);

    void onError(int code, String msg);

    //不可用
    void onNotAvailable(String msg);
}
