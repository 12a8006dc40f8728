/*
 * Shows the seconds left on a TextView and blocks clicks until the countdown ends, then restores
 * clicking. setTextView must be called before starting, since both callbacks use the field
 * unchecked.
 */
package com.xh.libcommon.pack;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountdownTimer extends CountDownTimer {
	public TextView textView;

	public SmsCountdownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
		textView.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		// Integer division floors the value, so 59,999 ms left shows as 59.
		textView.setText(millisUntilFinished / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
	
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
