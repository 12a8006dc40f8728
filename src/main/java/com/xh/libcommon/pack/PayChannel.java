/*
 * Maps each channel constant to the integer id the server uses, and getWay returns that same id so
 * a server way value can be compared with it directly.
 */
package com.xh.libcommon.pack;

/**
 * The pay channels by the id the server gives them; channel is the one paid without leaving the game.
 */
public enum PayChannel {
    CHANNEL_1(1), CHANNEL_2(2), CHANNEL_3(3), CHANNEL_4(4);

    public static PayChannel channel = CHANNEL_1;
    private final int id;

    PayChannel(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getWay() {
        return id;
    }
}
