/*
 * Plays four property animations together on the target, with property names decoded at runtime.
 * Two go from 2 through 1.5 to 1, one from 45 to 0 and one from 0 to 1.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleRotateInAnimation extends BaseAnimator {
	@Override
	public void animate(View target) {
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 1.5f, 1.0f),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 2, 1.5f, 1.0f),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 45, 0),
				ObjectAnimator.ofFloat(target,StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 1)
		);
	}
}
