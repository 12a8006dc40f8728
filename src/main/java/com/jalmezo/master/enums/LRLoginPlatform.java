/*
 * Lists the two login platforms, QQ and WX, as plain enum constants.
 */
package com.jalmezo.master.enums;

public enum  LRLoginPlatform {

    /**
     * QQ登陆标识
     */
    QQ,

    /**
     * 微信登陆标识
     */
    WX
}
