/*
 * Animates one property of the target from 0 to minus the screen width over 600 ms, through the
 * inherited animatorSet.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideOutUpAnimator extends BaseAnimator {

    @Override
    public void animate(View target) {
        target.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, -ScreenUtils.getScreenWidth()).setDuration(600)

        );
    }
}
