/*
 * Holds the login result handed to the game; only token and uid can be set from code shown here.
 */
package com.xh.libcommon.model;

/**
 * The logged-in user that the channel SDK hands to the game.
 */
public class UserInfo {
    private String token;
    private String uid;
    private String userName;
    /**
     * userName and serverMessage have no setter, so they stay null unless something writes the
     * private fields directly.
     */
    private String serverMessage;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getServerMessage() {
        return serverMessage;
    }
}
