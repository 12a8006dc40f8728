/*
 * Result of a logout request: success with no data, or failure with a message.
 */
package com.xh.libcommon.listener;

public interface ILogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(String msg);
}
