/*
 * Checks through Robolectric that a press and a release at the same point, sent to the ball's
 * parent container, fire the listener set by setBallClickListener. The ball sits in a FrameLayout
 * at 100 by 100 pixels, and the main looper is idled before any touch so that the ball has a
 * laid-out position.
 */
package com.xh.libcommon.pack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatingBallViewTest {

    /** A tap on the ball in its container (press, then release in place) reaches the ball's click listener. */
    @Test
    public void tapOnBallIsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingBallView ball = new FloatingBallView(activity, null, 0); // the other constructors inflate a hidden layout
        FrameLayout container = new FrameLayout(activity);
        container.addView(ball, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(container);
        // Running the queued main-looper work lets layout finish. The ball then has its 100 by 100
        // bounds, and the container can route a touch at (50, 50) to it.
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda set the flag, since a lambda can capture only
        // effectively final locals.
        boolean[] clicked = {false};
        ball.setBallClickListener(() -> clicked[0] = true);
        long now = SystemClock.uptimeMillis();
        // Sending the event through the container, not the ball, exercises the parent's hit test;
        // (50, 50) is the centre of the ball's bounds.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // The release has the same down time and position, 50 ms later, with no move event between
        // the two.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        assertTrue(clicked[0]);
    }
}
