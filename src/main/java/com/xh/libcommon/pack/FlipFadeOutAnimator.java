/*
 * Over the default 500 ms, turns one float property from 0 to 90 while another falls from 1 to 0,
 * both together.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FlipFadeOutAnimator extends BaseAnimator {

    @Override
    public void animate(View target) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 90),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0)
        );
    }
}
