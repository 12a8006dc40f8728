/*
 * Payment outcome: success and failure carry a message and the order number, while cancel carries
 * only a message.
 */
package com.xh.libcommon.listener;

public interface IPayListener {
    void onSuccess(String msg, String orderNo);

    void onFailed(String msg, String orderNo);

    void onCancel(String msg);
}
