/*
 * Immutable pair of error code and message, set once in the constructor and read through getters
 * or toString.
 */
package com.jalmezo.master.entity;

/**
 * Error passed to LRMasterCallBack.onFailed: a code (see LRMasterError) and its message.
 */
public class LRMasterErrorInfo {
    private final int errorCode;
    private final String errorMsg;

    public LRMasterErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "LRMasterErrorInfo{errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
