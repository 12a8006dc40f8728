/*
 * Entry animation: one property moves from a 250 dp offset back to 0 while another rises from 0.2
 * to 1.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 入场动画
 */
public class SlideInAnimation extends BaseAnimator {
	@Override
	public void animate(View target) {
		// Converts 250 dp to pixels; at density 3 this gives 750 px.
		float distance = target.getContext().getResources().getDisplayMetrics().density * 250;
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), distance, 0),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f)
		);
	}

}
