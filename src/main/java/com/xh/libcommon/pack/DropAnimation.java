/*
 * Builds a half-second drop-in: one animator takes a property from -250dp, through 30 and -10, to
 * 0, so the view overshoots before it settles.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class DropAnimation extends BaseAnimator {
    public DropAnimation() {
        duration = 500L;
    }

    @Override
    public void animate(View target) {
        // Density turns dp into pixels; on a density-2 screen dis is -500.
        float dis = target.getContext().getResources().getDisplayMetrics().density * -250;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), dis, 30f, -10f, 0f)
        );
    }
}
