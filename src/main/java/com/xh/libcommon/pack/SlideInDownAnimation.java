/*
 * Animates one property from minus the screen width to 0 with its own 400 ms duration; on a 1080
 * px wide screen it starts at -1080.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInDownAnimation extends BaseAnimator {
    @Override
    public void animate(View target) {
        float distance = -ScreenUtils.getScreenWidth();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), distance, 0f).setDuration(400)
        );

    }
}
