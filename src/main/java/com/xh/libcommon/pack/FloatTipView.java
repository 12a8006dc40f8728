/*
 * Single-line text view that, while attached, slides horizontally from scrollWidth to -scrollWidth
 * in an endless linear loop of ten seconds each.
 */
package com.xh.libcommon.pack;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * The top notice: one line of text that scrolls across the given width.
 */
public class FloatTipView extends TextView {
    /**
     * Must be set before attach; later changes do not reach the running animator.
     */
    private int scrollWidth;
    private ObjectAnimator scroller;

    public FloatTipView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setTextSize(int sp) {
        super.setTextSize(sp);
    }

    public void setCoordinateY(int y) {
        setY(y);
    }

    public void setScrollWidth(int width) {
        this.scrollWidth = width;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Moving from +width to -width, say 600 to -600 px, covers 1200 px in 10 s, which is 120
        // px per second.
        scroller = ObjectAnimator.ofFloat(this, "translationX", scrollWidth, -scrollWidth);
        scroller.setDuration(10000);
        scroller.setInterpolator(new LinearInterpolator());
        scroller.setRepeatCount(ValueAnimator.INFINITE);
        scroller.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach so the infinite animator stops running and holding this view.
        if (scroller != null) scroller.cancel();
        super.onDetachedFromWindow();
    }
}
