package com.xh.sdk.bean;

/**
 * The logged-in user's info as the SDK keeps it.
 */
public class SdkUserInfo {
}
