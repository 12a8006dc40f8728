/*
 * Builds an entrance animation of three property animations played together: one from -90 to 0,
 * one from 200 dp to 0, scaled by density, e.g. 400 px at density 2, and one from 0.2 to 1.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FlipInAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), -90f, 0f),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 200 * density, 0),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1f));
    }

}
