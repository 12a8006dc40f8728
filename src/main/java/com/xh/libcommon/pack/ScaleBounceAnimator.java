/*
 * Plays three property animators together over a duration of 500. The first goes 0, 1, 1, 1, so it
 * reaches 1 a third of the way through. The other two share the keyframes 0.5, 1.05, 0.95, 1,
 * overshooting 5% each way before settling.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleBounceAnimator extends BaseAnimator {

  public ScaleBounceAnimator() {
    this.duration = 500;
  }

  @Override public void animate(View view) {
      animatorSet.playTogether(
              ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 0, 1, 1, 1),
              ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 0.5f, 1.05f, 0.95f, 1),
              ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 0.5f, 1.05f, 0.95f, 1)
      );

  }
}
