package com.xh.sdk.bean;

/**
 * The web notice shown after login, and how often.
 */
public class LoginDialogBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public int state;
        public int interval;
        public int back;
        public String url;
    }
}
