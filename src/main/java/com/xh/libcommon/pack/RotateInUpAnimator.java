/*
 * Animates one view property from 90 to 0 through the inherited animatorSet, keeping
 * BaseAnimator's duration.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.animation.ObjectAnimator;
import android.view.View;

public class RotateInUpAnimator extends BaseAnimator {

  @Override public void animate(View view) {
    animatorSet.playTogether(
            ObjectAnimator.ofFloat(view, StringFog.decrypt( new byte[]{}, new byte[]{}), 90, 0)
    );
  }
}
