package com.xh.sdk.bean;

/**
 * The play-time limit: whether the user may still enter the game.
 */
public class DurationBean extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public boolean enter_game;
    }
}
