/*
 * Receives the raw MotionEvent for each press, drag and release stage of a float-ball gesture.
 */
package com.xh.libcommon.pack;

import android.view.MotionEvent;

/**
 * Pressing, dragging and releasing the float ball.
 */
public interface BallTouchListener {
    void onBallDown(MotionEvent event);

    void onBallMove(MotionEvent event);

    void onBallUp(MotionEvent event);
}
