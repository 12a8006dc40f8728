/*
 * The value sent is the constant's own name, such as ONE_KEY.
 */
package com.xh.libcommon.pack;

/**
 * How the user logged in; its value is sent with the login request.
 */
public enum LoginType {
    ONE_KEY;

    public String getValue() {
        return name();
    }
}
