/*
 * Animates the target over 600 ms with four parallel property animations whose names are decoded
 * at runtime. Two grow from 0.1 through 0.475 to 1. One runs from the view's measured height past
 * -60 back to 0. The last goes 0, 1, 1, so it reaches 1 halfway and then holds.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInBottomAnimator extends BaseAnimator {
    public SlideInBottomAnimator() {
        duration = 600;
    }

    @Override
    public void animate(View target) {
        // measure(0, 0) passes unspecified specs, so the height is known before layout; a 300 px
        // tall view starts its third animation at 300.
        target.measure(0, 0);
        int measuredHeight = target.getMeasuredHeight();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(
                        target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        0.100F,
                        0.475F,
                        1.000F
                ),
                ObjectAnimator.ofFloat(
                        target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        0.100F,
                        0.475F,
                        1.000F
                ),
                ObjectAnimator.ofFloat(
                        target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        (float) measuredHeight,
                        -60,
                        0
                ),
                ObjectAnimator.ofFloat(
                        target,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        ),
                        0,
                        1,
                        1
                )
        );
    }
}
