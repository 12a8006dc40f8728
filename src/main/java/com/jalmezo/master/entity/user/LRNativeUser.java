/*
 * Plain holder for a package name and a login uid, written and read through setters and getters
 * with no checks.
 */
package com.jalmezo.master.entity.user;

public class LRNativeUser {
    private String packgeName;
    /**登录用户的uid*/
    private String uid;

    public String getPackgeName() {
        return packgeName;
    }

    public void setPackgeName(String packgeName) {
        this.packgeName = packgeName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
