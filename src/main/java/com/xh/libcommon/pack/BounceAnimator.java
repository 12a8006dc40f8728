/*
 * Plays two float property animations on one view together, with a duration of 1000: one swings
 * 90, -10, 10 and settles at 0, and the other climbs 0.25 to 1.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimator extends BaseAnimator {

    public BounceAnimator() {
        duration=1000L;
    }

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 90f, -10f, 10f, 0),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.25f,0.5f,0.75f,1f)
        );
    }
}
