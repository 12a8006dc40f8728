/*
 * Base dialog that builds its view through the subclass's onCreateView and plays an optional show
 * animation when attached to its window. The real dismiss waits until an optional dismiss
 * animation ends or is cancelled. T is the concrete subclass, so the setters chain and return it.
 */
package com.xh.libcommon.pack;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * A dialog that builds its own view and plays a show and a dismiss animation.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context context;
    protected View contentView;
    /**
     * Passed to setCanceledOnTouchOutside in onCreate.
     */
    private final boolean cancelOutside;
    private BaseAnimator showAnimation;
    private BaseAnimator dismissAnimation;

    public BaseDialog(Context context, boolean cancelOutside) {
        super(context);
        this.context = context;
        this.cancelOutside = cancelOutside;
    }

    public abstract View onCreateView();

    public abstract void setupListeners();

    /**
     * The unchecked cast holds only when T is the class that extends BaseDialog<T>.
     */
    @SuppressWarnings("unchecked")
    public T setShowAnimation(BaseAnimator showAnimation) {
        this.showAnimation = showAnimation;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDismissAnimation(BaseAnimator dismissAnimation) {
        this.dismissAnimation = dismissAnimation;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(cancelOutside);
        // contentView is kept because both animations act on the root view; it stays null until
        // onCreate runs.
        setContentView(contentView = onCreateView());
        setupListeners();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (showAnimation != null && contentView != null) {
            // Clears any listener left on this animator, such as the dismiss callback when the
            // same animator serves both roles.
            showAnimation.setAnimationListener(null).start(contentView);
        }
    }

    @Override
    public void dismiss() {
        // With no dismiss animation, or before the view exists, the dialog closes at once.
        if (dismissAnimation == null || contentView == null) {
            super.dismiss();
            return;
        }
        dismissAnimation.setAnimationListener(new BaseAnimator.AnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // BaseDialog.super.dismiss calls Dialog's own dismiss; calling this.dismiss here
                // would start the animation again.
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancel also closes, so an interrupted animation does not leave the dialog open.
                BaseDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start(contentView);
    }
}
