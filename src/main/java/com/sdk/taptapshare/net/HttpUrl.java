/*
 * Endpoint URLs are joined onto a base address that a system property can override, and they are
 * fixed once the class loads.
 */
package com.sdk.taptapshare.net;

public class HttpUrl {

    public static String URL_HTTP_BASE = System.getProperty("server.sdk-api.example", "https://sdk-api.example");
    /**
     * Built once from URL_HTTP_BASE during class loading, so later reassigning URL_HTTP_BASE does
     * not change this or the next URL.
     */
    public static String URL_GET_CONFIG_DATA = URL_HTTP_BASE + "/v1/game-config";
    public static String URL_GET_USER_INFO = URL_HTTP_BASE + "/v1/getRoleBase";
}
