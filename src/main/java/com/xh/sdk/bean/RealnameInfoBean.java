/*
 * Maps the reply to a real-name submission: the entry decision, result fields, a token and the ID
 * details in nested beans.
 */
package com.xh.sdk.bean;

/**
 * The server's reply to a real-name submission.
 */
public class RealnameInfoBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public boolean enter_game;
        public int auth_result;
        public boolean is_auth;
        public String access_token;
        public String error_msg;
        public IdInfoBean id_info;
    }

    public static class IdInfoBean {
        public String id_number;
        public String real_name;
    }
}
