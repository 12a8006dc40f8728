/*
 * Shake animation lasting 1000 ms: one property stays at 1 across eight keyframes while another
 * swings 0, 10, -10, 6, -6, 3, -3, 0, shrinking around zero.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * @desc: 抖动动画.
 */
public class ShakeAnimator extends BaseAnimator {
    public ShakeAnimator() {
        duration = 1000L;
    }

    @Override
    public void animate(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
        );
    }
}
