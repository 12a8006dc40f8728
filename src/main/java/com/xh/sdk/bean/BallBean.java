package com.xh.sdk.bean;

/**
 * The float ball's settings: its image.
 */
public class BallBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public String full_img;
    }
}
