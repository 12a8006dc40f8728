/*
 * Entrance animation that steps one property through 90, -10, 10, 0 while another rises from 0.25
 * to 1 in quarter steps.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class SwingInAnimator extends BaseAnimator {

    {
        // Replaces the inherited duration with 1000 when the object is built.
        duration = 1000;
    }

    @Override
    public void animate(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 90, -10, 10, 0),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.25f, 0.5f, 0.75f, 1f)
        );
    }
}
