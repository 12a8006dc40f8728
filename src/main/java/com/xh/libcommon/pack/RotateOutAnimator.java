/*
 * Exit animation that plays two ObjectAnimators together, one property going from 0 to 90 and
 * another from 1 to 0, with no density scaling.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateOutAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, 90f),
                ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0f)
        );
    }
}
