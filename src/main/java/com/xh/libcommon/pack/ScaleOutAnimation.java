/*
 * Exit animation with three property animators running together. One drops from 1 to 0 by the
 * midpoint and holds there; the other two fall from 1 through 0.3 to 0.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleOutAnimation extends BaseAnimator {
	@Override
	public void animate(View target) {
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0, 0),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0.3f, 0),
				ObjectAnimator.ofFloat(target, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, 0.3f, 0)
		);
	}
}
