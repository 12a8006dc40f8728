/*
 * Builds a one-second exit that runs four animators together: two properties shrink 1 → 0.475 →
 * 0.1, one moves 0 → -42 → the measured width, and one holds at 1 and then drops to 0.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class WobbleAnimation extends BaseAnimator {
    public WobbleAnimation() {
        duration = 1000L;
    }

    @Override
    public void animate(View target) {
        // Measuring with unspecified specs gives a width even before layout; a 300px view ends its
        // move at +300, the opposite sign to the bounce-out.
        target.measure(0, 0);
        int distance = target.getMeasuredWidth();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, -42f, distance),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f,1f, 0f)
        );
    }
}
