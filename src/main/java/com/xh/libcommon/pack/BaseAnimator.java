/*
 * Base for property animations on a dialog view. start resets the view's transform, lets the
 * subclass add animators to a fresh AnimatorSet, applies the duration, forwards lifecycle events
 * to an optional listener, then plays the set. A subclass changes duration in its constructor.
 */
package com.xh.libcommon.pack;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Parent of the dialogs' animators: a subclass fills animatorSet in animate(View); start(View) plays it.
 */
public abstract class BaseAnimator {
    /**
     * Milliseconds applied to the whole set, 500 unless a subclass sets it.
     */
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimationListener listener;

    public abstract void animate(View view);

    public BaseAnimator setAnimationListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(View view) {
        // A fresh set on each call, so animators added by an earlier start are not played again.
        animatorSet = new AnimatorSet();
        // Resetting alpha, scale, translation and rotation first makes every run start from the
        // identity transform, whatever an earlier animation left behind.
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
        animate(view);
        animatorSet.setDuration(duration);
        // The listener is read at start time, so clearing it with null before start leaves the set
        // with none.
        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * Mirrors Animator.AnimatorListener so callers can learn when a run ends or is cancelled.
     */
    public interface AnimationListener {
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);

        void onAnimationCancel(Animator animation);

        void onAnimationRepeat(Animator animation);
    }
}
