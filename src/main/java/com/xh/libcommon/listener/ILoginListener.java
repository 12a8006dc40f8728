/*
 * Login outcome: success with the UserInfo, failure with a message, or a cancel by the user.
 */
package com.xh.libcommon.listener;

import com.xh.libcommon.model.UserInfo;

public interface ILoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String msg);

    void onLoginCancel();
}
