/*
 * Plays three property animators together on the inherited animatorSet: -90 to 0, 200 times
 * density (400 at density 2) to 0, and 0.2 to 1.0. The duration stays whatever BaseAnimator gives
 * it.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

public class RotateInDownAnimator extends BaseAnimator {

  @Override public void animate(View view) {
    DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), -90, 0),
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), metrics.density * 200, 0),
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 0.2f, 1.0f)
    );
  }
}
