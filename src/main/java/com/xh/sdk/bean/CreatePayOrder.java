package com.xh.sdk.bean;

/**
 * The server's reply to a new pay order: the pay page and the channel.
 */
public class CreatePayOrder extends BaseBean {
    public DataBean data = new DataBean();

    public static class DataBean {
        public String url;
        public int way;
    }
}
