package com.jalmezo.master.enums;

/**
 * Names five game events: entering a server, levelling up, creating a role, login and role logout.
 */
public enum LRMasterGameAction {
    /**
     * 进⼊游戏服事件
     */
    ENTER_SERVER,

    /**
     * 角⾊升级事件
     */
    LEVEL_UP,

    /**
     * 创建⾓⾊事件
     */
    CREATE_ROLE,

    /**
     * 登录
     */
    LOGIN,

    /**
     * 退出游戏
     */
    ROLE_LOGOUT
}
