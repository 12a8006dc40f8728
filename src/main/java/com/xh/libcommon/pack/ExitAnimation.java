/*
 * Plays a 600 ms exit: four property animators run together. One holds at 1 and then drops to 0,
 * two shrink from 1 through 0.475 to 0.1, and the last goes from 0 to -60 and then to the view's
 * height.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ExitAnimation extends BaseAnimator {
	 {
		duration = 600;
	}

	@Override
	public void animate(View target) {
		// Measuring with UNSPECIFIED gives the natural height even before layout, used as the
		// final offset.
		target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int height = target.getMeasuredHeight();
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(target,StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 1, 0),
				ObjectAnimator.ofFloat(target,StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1f, 0.475f, 0.1f),
				ObjectAnimator.ofFloat(target,StringDecoder.decode(new byte[]{}, new byte[]{}), 0f, -60f, height)
		);
	}
}
