/*
 * A saved account's login name, password and token, as SdkUserTable reads and writes them.
 */
package com.xh.libcommon.tools.database;

/**
 * A saved account.
 */
public class SdkUser {
    public String loginName;
    public String password;
    public String token;
}
