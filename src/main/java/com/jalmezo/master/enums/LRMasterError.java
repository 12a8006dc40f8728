/*
 * Pairs negative integer error codes with user-facing Chinese messages for login, logout, payment
 * and order failures. The request tasks wrap a code and its message together in LRMasterErrorInfo
 * before passing it to callbacks.
 */
package com.jalmezo.master.enums;

public class LRMasterError {
    public static final int CODE_GET_ORDER_FAILED = -100204;

    public static final int CODE_PAYUI_CLOSE = -100205;

    /**
     * Shares -100103 with CODE_LOGIN_FAILED, so a receiver cannot tell the two apart by code
     * alone.
     */
    public static final int CODE_NEED_LOGIN_AGAIN = -100103;

    public static final int CODE_WITHOUT_LOGIN = -100100;

    /**
     * Has the same value, -100102, as CODE_LOGIN_LOADING.
     */
    public static final int CODE_USER_INFO_ERROR = -100102;

    /**
     * The shown tasks use this code for three cases: no network, failed requests and unparsable
     * replies.
     */
    public static final int CODE_JSON_PARES_ERROR = -100000;

    public static final int CODE_LOGIN_CANCEL = -100101;

    public static final int CODE_LOGIN_LOADING = -100102;

    public static final int CODE_LOGIN_FAILED = -100103;

    public static final int CODE_LOGOUT_CANCLE = -100104;

    public static final int CODE_USER_INVALID = -1000103;

    public static final int CODE_PAY_CANCEL = -100200;

    public static final int CODE_PAY_FAILED = -100201;

    public static final int CODE_IN_PAYMENT = -100202;

    public static final int CODE_BALANCE_NOT_ENOUGH = -100203;

    /**
     * Equals CODE_LOGOUT_CANCLE, -100104, so the code alone does not identify the cause.
     */
    public static final int CODE_WECHAR_NOT_INSTALL = -100104;

    public static final int CODE_UNKNOW = -99999;

    public static final String MSG_WITHOUT_LOGIN = "尚未登陆";

    public static final String MSG_NEED_LOGIN_AGAIN = "请重新登陆";

    public static final String MSG_LOGIN_USER_INFO_ERROR = "没有用户信息";

    public static final String MSG_JSON_PARSE_ERROR = "网络异常，请检查网络连接";

    public static final String MSG_USER_INVALID = "用户失效";

    public static final String MSG_LOGIN_LOADING = "正在登录";

    public static final String MSG_LOGIN_CANCEL = "登陆取消";

    public static final String MSG_LOGIN_FAILED = "登录失败";

    public static final String MSG_LOGOUT_CANCLE = "取消注销";

    public static final String MSG_PAY_CANCEL = "支付取消";

    public static final String MSG_IN_PAYMENT = "正在支付";

    public static final String MSG_PAY_FAILED = "支付失败";

    public static final String MSG_GET_ORDER_FAILED = "生成订单失败";

    public static final String MSG_PAYUI_CLOSE = "支付界面关闭";

    public static final String MSG_BALANCE_NOT_ENOUGH = "余额不足";

    public static final String MSG_WECHAR_NOT_INSTALL = "微信未安装";


}
