/*
 * Result of an exit request: success with no data, or failure with a message.
 */
package com.xh.libcommon.listener;

public interface IExitListener {
    void onSuccess();

    void onFailed(String msg);
}
