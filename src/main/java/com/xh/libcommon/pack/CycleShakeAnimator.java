/*
 * Shakes a view by driving one float property from the values -10 and 10 through a five-cycle
 * interpolator over one second.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

public class CycleShakeAnimator extends BaseAnimator {

    public CycleShakeAnimator() {
        this.duration = 1000L;
    }

    @Override
    public void animate(View view) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), -10.0f, 10.0f);
        // The fraction follows five sine cycles, so the value swings back and forth five times and
        // ends at its start value.
        ofFloat.setInterpolator(new CycleInterpolator(5.0f));
        this.animatorSet.playTogether(ofFloat);
    }
}
