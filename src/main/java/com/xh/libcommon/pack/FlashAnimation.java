/*
 * Builds a one-second flash: one animator swings a single view property 1, 0, 1, 0, 1, which gives
 * two full blinks that end where they began.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FlashAnimation extends BaseAnimator {
    public FlashAnimation() {
        duration = 1000L;
    }

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0f, 1f, 0f, 1f)
        );
    }
}
