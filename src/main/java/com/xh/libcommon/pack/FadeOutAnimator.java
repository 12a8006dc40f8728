/*
 * Fades a view out by animating one float property from 1 to 0 over the inherited duration, added
 * to the shared animator set.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeOutAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 1.0f, 0.0f).setDuration(this.duration));
    }
}
