package com.xh.sdk.bean;

/**
 * The periodic auth check: whether the user may stay in the game.
 */
public class IdAuthPping extends BaseBean {
    public DataBean data;

    public static class DataBean {
        public boolean enter_game;
        public String msg;
    }
}
