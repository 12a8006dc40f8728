/*
 * Result of SDK initialisation: success with no data, or failure with a message.
 */
package com.xh.libcommon.listener;

public interface IInitListener {
    void onInitSuccess();

    void onInitFailed(String msg);
}
