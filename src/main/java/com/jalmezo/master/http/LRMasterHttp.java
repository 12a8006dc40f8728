/*
 * Holds the SDK's server endpoints as static strings and a static debug flag that the two getters
 * read. The base address comes from a system property with a built-in default. Every derived
 * endpoint is concatenated once, when the class loads, so setting the property or reassigning
 * LR_URL_BASE afterwards does not change URLs that are already built.
 */
package com.jalmezo.master.http;

public class LRMasterHttp {

    public static Boolean isDebug = true;

    public static Boolean getIsDebug() {
        return isDebug;

    }

    public static void setIsDebug(Boolean isDebug) {
        LRMasterHttp.isDebug = isDebug;
    }

    public static String LR_URL_BASE = System.getProperty("server.qd.unionsdk.example", "https://qd.unionsdk.example");//正式地址
    public static String LR_TEST_URL_BASE = "https://qd-dev.gamesdk.example/v2";//测试地址

    public static String URL_REPORT_ROLE = LR_URL_BASE + "/v1/server-role";
    public static final String CONFIG_SETTING = LR_URL_BASE + "/v1/game-config";
    public static final String CONFIG_INIT = LR_URL_BASE + "/v2/init";

    public static final String SDK_DATA_REPORT = "http://tj.gamesdk.example/v2/log/common";
    public static String URL_COMMIT_LOG = LR_URL_BASE + "/gapi/pushClickLog";

    public static String URL_LOGIN_VERIFY = LR_URL_BASE + "/v2/union";//登录验证接口
    public static String URL_TEST_LOGIN_VERIFY = LR_TEST_URL_BASE + "/union";//登录验证测试接口

    public static final String URL_PAY = LR_URL_BASE + "/v2/union_pay";//支付接口
    public static String URL_TEST_PAY = LR_TEST_URL_BASE + "/union_pay";//支付测试接口
    public static String URL_UPDATE_GAME = System.getProperty("server.update.example", "");

    public static final String URL_GET_OAID_PEM = LR_URL_BASE + "/v1/getOaidPem";//获取公钥地址

    public static String URL_DJ_TAPTAP_CONFIG_DATA = LR_URL_BASE + "/v2/game-config";

    /**
     * Both branches return URL_LOGIN_VERIFY, so the result is the same whatever isDebug holds, and
     * the test login field is not read here.
     */
    public static String getUrlLoginVerify() {
        if (LRMasterHttp.getIsDebug()) {//测试模式
            return URL_LOGIN_VERIFY;
        } else {//正式模式
            return URL_LOGIN_VERIFY;
        }
    }

    /**
     * Likewise returns URL_PAY in either mode.
     */
    public static String getUrlPay() {
        if (LRMasterHttp.getIsDebug()) {//测试模式
            return URL_PAY;
        } else {//正式模式
            return URL_PAY;
        }
    }

}
