/*
 * Callback fired once per tap on the float ball, with no arguments.
 */
package com.xh.libcommon.pack;

/**
 * A tap on the float ball.
 */
public interface BallClickListener {
    void onBallClick();
}
