/*
 * Rotates the target view into place by animating one property from 90 down to 0 in the inherited
 * animator set.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateInAnimation extends BaseAnimator
{

    @Override
    public void animate(View target)
    {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 90, 0));
    }
    
}
