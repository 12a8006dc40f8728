/*
 * Generic two-outcome callback: onSuccess carries the typed result, onError only a message.
 */
package com.xh.libcommon.interfaces;

public interface CallBack<T> {
    void onSuccess(T t);

    void onError(String msg);
}
