/*
 * Called once per checked order with its id and paid flag.
 */
package com.xh.libcommon.pack;

/**
 * Whether a checked order is paid.
 */
public interface PayStatusCallback {
    void onResult(String orderId, boolean isPaid);
}
