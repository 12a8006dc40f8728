package com.xh.sdk.bean;

/**
 * What a verification code is for; its description is sent with the code request.
 */
public enum CodeType {
    LOGIN, FINDPWD;

    public String getDescription() {
        return name();
    }
}
