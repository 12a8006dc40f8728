/*
 * Mirrors the left bounce: two property animators play together on the inherited animatorSet over
 * a duration of 500, so the view enters from the right and overshoots.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class BounceInRightAnimator extends BaseAnimator {

  public BounceInRightAnimator() {
    this.duration = 500;
  }

  @Override public void animate(View view) {
    DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
    // At density 2 the second animator runs 500, -30, 10, 0. It starts off to the positive side
    // and swings past zero, with only the start value scaled.
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 0, 1, 1, 1),
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), metrics.density * 250,
                    -30,
                    10,
                    0)
    );
  }
}
