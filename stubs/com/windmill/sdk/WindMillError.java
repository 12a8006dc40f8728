// Stand-in for the WindMill (Sigmob) ad SDK's error (com.windmill.sdk): a code and a message.
package com.windmill.sdk;

/**
 * Unlike the SDK's error, this has no getErrorCode or getMessage accessors.
 */
public class WindMillError {
    public static final int NOT_STARTED = 1;
    public static final int NO_PLACEMENT = 2;
    public static final int NOT_READY = 3;

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "WindMillError{errorCode=" + errorCode + ", message=" + message + "}";
    }
}
