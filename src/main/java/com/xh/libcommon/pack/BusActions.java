/*
 * Steps of login, logout, code sending and real-name setup, used as Bus result tags.
 */
package com.xh.libcommon.pack;

/**
 * What a BaseBean posted on the Bus reports.
 */
public enum BusActions {
    LOGIN, LOGIN_SAVE, CODE_LOGIN, ACCOUNT_LOGIN, PHONE_LOGIN, LOGOUT, LOGOUT_ACTION,
    SEND_CODE, MOBILE_CODE_SUCCESS, REALNAME_CONFIG, VERIFY_CODE
}
