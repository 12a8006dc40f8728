package com.xh.sdk.bean;

/**
 * The scrolling notice at the top of the game.
 */
public class TopMsg extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public int state;
        public String content;
        public String url;
    }
}
