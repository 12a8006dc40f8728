/*
 * Animator that, over 1000 ms, drives two float properties of the target at once with mirrored
 * keyframes: one goes 1, 1.25, 0.75, 1.15, 1 while the other goes 1, 0.75, 1.25, 0.85, 1, both
 * ending back at 1.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation extends BaseAnimator {

    {
        duration = 1000;
    }

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ), 1, 1.25f, 0.75f, 1.15f, 1),
                ObjectAnimator.ofFloat(target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ), 1, 0.75f, 1.25f, 0.85f, 1));
    }
}
