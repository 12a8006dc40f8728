package com.jalmezo.master.enums;

/**
 * Integer status codes are split by range: zero and negatives for results, the 100s for exit,
 * payment, logout and polling, the 200s for ads and the 300s for privacy consent.
 */
public class LRStatusCode {

    /**
     * Only zero means success; both error statuses are negative.
     */
    public static final int STATUS_OK = 0;

    public static final int STATUS_ERROR = -1;

    public static final int STATUS_CHANNEL_ERROR = -2;

    public static final int STATUS_EXIT_CANCEL = 100;

    public static final int STATUS_EXIT_AGENT = 101;

    public static final int STATUS_PAY_CANCEL = 102;

    public static final int STATUS_PAY_FINISH = 103;

    public static final int STATUS_LOGOUT = 104;


    //开始轮寻
    public static final int STATUS_START_QUERY = 105;
    //轮寻结束
    public static final int STATUS_QUERY_FINISH = 106;

    /*普通广告*/
    public static final int STATUS_AD_LOADED = 200;

    /**
     * Ad codes are not in lifecycle order: the start of loading is 207, numbered after the
     * completion codes.
     */
    public static final int STATUS_AD_CLOSE = 201;

    public static final int STATUS_AD_CLICK = 202;

    public static final int STATUS_AD_SHOW = 203;

    //激励广告奖励完成
    public static final int STATUS_AD_VIDEO_REWARD = 204;
    //激励广告播放开始
    public static final int STATUS_AD_VIDEO_START = 205;
    //激励广告播放完毕
    public static final int STATUS_AD_VIDEO_COMPLETE = 206;
    //激励广告开始加载
    public static final int STATUS_AD_START = 207;

    /*隐私授权*/
    public static final int STATUS_PRIVACY_AGREE = 300;

    public static final int STATUS_PRIVACY_DENY = 301;

}
