/*
 * Builds an exit animation whose two animators run together: one takes a property from 0 to 250dp
 * scaled by density, the other takes one from 1 to 0. No duration is set here, so the inherited
 * value applies.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideOutAnimation extends BaseAnimator {
    @Override
    public void animate(View target) {
        float dis = target.getContext().getResources().getDisplayMetrics().density * 250;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, dis),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0f)
        );
    }
}
