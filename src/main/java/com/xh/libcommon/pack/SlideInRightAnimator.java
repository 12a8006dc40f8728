/*
 * Slides a view in from the right over 750 ms. Two properties go 0.1 to 0.475 to 1, one goes 0 to
 * 1 and holds, and one offset goes from the view's width to -48 and then to 0.
 */
package com.xh.libcommon.pack;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInRightAnimator extends BaseAnimator {

    public SlideInRightAnimator() {
        this.duration = 750L;
    }

    @Override
    public void animate(View view) {
        // The unspecified measure gives the width before layout. Example: a width of 300 starts
        // the offset at 300, overshoots to -48 and settles at 0.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        Animator[] animatorArr = new Animator[4];
        animatorArr[0] = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.1f, 0.475f, 1.0f);
        animatorArr[1] = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.1f, 0.475f, 1.0f);
        animatorArr[2] = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), measuredWidth, -48.0f, 0.0f);
        animatorArr[3] = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0f, 1.0f, 1.0f);
        animatorSet.playTogether(animatorArr);
    }
}
