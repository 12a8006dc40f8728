/*
 * Runs the pop-out animation: three properties of the target are animated together on the
 * inherited animatorSet. Two of them swell from 1 to 1.25 and then shrink to 0, while the third
 * goes from 1 to 0 and stays there.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class PopOutAnimator extends BaseAnimator {
    @Override
    public void animate(View target) {
        //弹出时的动画效果
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 1.25f, 0f),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 1.25f, 0f),
                ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0f, 0f)
        );
    }
}
