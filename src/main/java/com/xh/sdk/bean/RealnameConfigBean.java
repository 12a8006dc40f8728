package com.xh.sdk.bean;

/**
 * The server's real-name settings for the logged-in user.
 */
public class RealnameConfigBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public boolean enter_game;
        public boolean need_auth;
        public String msg;
    }
}
