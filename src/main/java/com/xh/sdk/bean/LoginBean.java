package com.xh.sdk.bean;

/**
 * The server's login reply: the token, the encrypted user info, the float ball's page and the popup shown after login.
 */
public class LoginBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String access_token;
        public String uinfo;
        public boolean is_reg;
        public String ball;
        public PopupBean popup;
    }

    public static class PopupBean {
        public int popup_type;
        public String popup_url;
        public String redirect_url;
        public int close;
        public int delay_time;
    }
}
