package com.xh.sdk.bean;

/**
 * The server's user-info reply.
 */
public class XhyUserInfo extends BaseBean {
}
