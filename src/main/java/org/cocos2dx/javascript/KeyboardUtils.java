package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtils {

    /**
     * Callback interface for keyboard height change events.
     */
    public interface OnKeyboardHeightChangeListener {
        void onKeyboardOpened(int height);

        void onKeyboardHeightChanged(int keyboardHeight);

        void onKeyboardClosed();
    }

    /**
     * Sets up a global layout listener to track keyboard height changes.
     *
     * @param activity The activity on which to observe keyboard events.
     * @param listener The listener to notify of keyboard changes.
     */
    public static void observeKeyboard(final Activity activity, final OnKeyboardHeightChangeListener listener) {
        final View contentView = activity.findViewById(android.R.id.content);
        // The listener is never removed, and wasOpened and rect belong to each registration.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean wasOpened = false;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                // Get screen available height
                contentView.getWindowVisibleDisplayFrame(rect);

                // Get the root view's height
                final int screenHeight = contentView.getRootView().getHeight();

                // Calculate keyboard height (a significant portion of the screen is assumed to be keyboard)
                int keyboardHeight = screenHeight - rect.bottom;

                // A gap at or below 15% of the root height, such as a navigation bar, counts as
                // closed. Example: root 2000 px and visible bottom 1200 give 800 > 300, so the
                // keyboard is open.
                boolean isOpen = keyboardHeight > screenHeight * 0.15; // Consider 15% of the screen as keyboard threshold

                // wasOpened makes opened and closed fire once per transition. While open, every
                // later layout pass reports a height change, even if the height is the same.
                if (isOpen && !wasOpened) {
                    // Keyboard opened
                    listener.onKeyboardOpened(keyboardHeight);
                    wasOpened = true;
                } else if (!isOpen && wasOpened) {
                    // Keyboard closed
                    listener.onKeyboardClosed();
                    wasOpened = false;
                } else if (isOpen) {
                    // Keyboard height changed
                    listener.onKeyboardHeightChanged(keyboardHeight);
                }
            }
        });
    }
}
