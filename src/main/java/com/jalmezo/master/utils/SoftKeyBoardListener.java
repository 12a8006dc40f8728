/*
 * Each setListener call attaches its own layout listener to the activity's decor view and keeps
 * the last seen visible height in a new instance. The listener is never removed, so repeated calls
 * stack up listeners.
 */
package com.jalmezo.master.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing and hiding, from changes of the window's visible height.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Zero means no baseline yet; the first layout pass fills it in.
     */
    private int visibleHeight;

    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final SoftKeyBoardListener state = new SoftKeyBoardListener();
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first pass only records the height, so no event fires for it.
                if (state.visibleHeight == 0) {
                    state.visibleHeight = height;
                    return;
                }
                // a change of more than 200 px is the keyboard, smaller ones are bars
                if (state.visibleHeight - height > 200) {
                    // Example: a baseline of 2000 px and a visible height of 1200 px give
                    // keyBoardShow(800) and a new baseline of 1200; returning to 2000 gives
                    // keyBoardHide(800).
                    listener.keyBoardShow(state.visibleHeight - height);
                    state.visibleHeight = height;
                } else if (height - state.visibleHeight > 200) {
                    listener.keyBoardHide(height - state.visibleHeight);
                    state.visibleHeight = height;
                }
            }
        });
    }
}
