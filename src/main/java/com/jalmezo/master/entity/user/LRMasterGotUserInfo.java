/*
 * Mutable holder filled from the login verification answer; every field starts null or 0 until
 * set.
 */
package com.jalmezo.master.entity.user;

/**
 * Result of the login verification (/v2/union): the server's auth code and openid, and the
 * channel's own user id when the server sends one.
 */
public class LRMasterGotUserInfo {
    /**
     * Reads 0 when the answer sets none; its codes are not defined here.
     */
    private int status;
    private String authCode;
    private String openid;
    /**
     * Null when the server sends none.
     */
    private String uid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Prints every field, authCode included.
        return "LRMasterGotUserInfo{status=" + status + ", authCode='" + authCode + "', openid='" + openid
                + "', uid='" + uid + "'}";
    }
}
