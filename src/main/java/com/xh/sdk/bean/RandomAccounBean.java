package com.xh.sdk.bean;

/**
 * A random account offered for quick registration.
 */
public class RandomAccounBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String uname;
        public String password;
    }
}
