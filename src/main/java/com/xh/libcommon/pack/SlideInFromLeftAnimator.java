/*
 * Entrance animation that moves one property from -250 dp (in pixels) to 0 while another goes from
 * 0.2 to 1. At density 3.0 the start is -750 px.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideInFromLeftAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), -250 * dm.density, 0),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f)
        );
    }
}
