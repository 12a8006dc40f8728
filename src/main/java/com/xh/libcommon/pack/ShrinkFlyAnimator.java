/*
 * Runs four property animations together over 600 ms: one holds at 1 and then drops to 0, two
 * shrink from 1 through 0.475 to 0.1, and one moves from 0 to 60 and then to minus the view's
 * measured height.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ShrinkFlyAnimator extends BaseAnimator {

    public ShrinkFlyAnimator() {
        duration = 600;
    }

    @Override
    public void animate(View targetView) {
        // measure(0, 0) makes getMeasuredHeight valid for the last keyframe even before layout.
        targetView.measure(0, 0);
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(targetView, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1, 0),
                ObjectAnimator.ofFloat(targetView, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(targetView, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(targetView, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 60, -targetView.getMeasuredHeight())

        );
    }
}
