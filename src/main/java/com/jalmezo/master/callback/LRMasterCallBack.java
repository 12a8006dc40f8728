/*
 * Generic result callback with a typed success value or an LRMasterErrorInfo failure.
 */
package com.jalmezo.master.callback;

import com.jalmezo.master.entity.LRMasterErrorInfo;

/**
 * Master回调接口
 */
public interface LRMasterCallBack<T> {
    void onSuccess(T t);

    void onFailed(LRMasterErrorInfo error);
}
