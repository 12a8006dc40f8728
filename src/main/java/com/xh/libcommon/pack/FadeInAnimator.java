/*
 * Fades a view in by animating one float property from 0 to 1 over the inherited duration, added
 * to the shared animator set.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseAnimator {
    @Override
    public void animate(View view) {
        this.animatorSet.playTogether(ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f).setDuration(this.duration));
    }
}
