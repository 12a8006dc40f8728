/*
 * Exit animation that moves one property from 0 to 250 dp (in pixels) while another goes from 1 to
 * 0, played together. At density 2.0 the end offset is 500 px.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class SlideOutFadeAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 250 * dm.density),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0)
        );
    }
}
