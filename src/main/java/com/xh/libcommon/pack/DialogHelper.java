/*
 * Keeps one stack of ActionDialogs per Activity in a WeakHashMap keyed by the activity. Opening
 * hides the old top and pushes the new dialog; closing pops and dismisses the top and shows the
 * next one again. Loading calls reach only the top dialog, and several public names are aliases
 * for the same few operations.
 */
package com.xh.libcommon.pack;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The SDK's dialogs of each Activity as a stack: the top one shows, opening one hides the one under it,
 * closing the top one shows the one under it again.
 */
public class DialogHelper {
    private static final Map<Activity, LinkedList<ActionDialog>> stacks = new WeakHashMap<>();

    /**
     * Creates an empty stack on first use, so later calls always get a non-null list.
     */
    private static LinkedList<ActionDialog> stackOf(Activity activity) {
        LinkedList<ActionDialog> stack = stacks.get(activity);
        if (stack == null) {
            stack = new LinkedList<>();
            stacks.put(activity, stack);
        }
        return stack;
    }

    private static ActionDialog top(Activity activity) {
        // A null activity gives null; otherwise the last element, the one showing.
        return activity == null ? null : stackOf(activity).peekLast();
    }

    public static void showDialog(Activity activity, ActionDialog dialog) {
        if (activity == null || dialog == null) return;
        LinkedList<ActionDialog> stack = stackOf(activity);
        ActionDialog current = stack.peekLast();
        // Opening the dialog that is already on top skips hiding it.
        if (current != null && current != dialog) {
            current.hide();
        }
        // Removing before adding moves a dialog already lower in the stack to the top, so it
        // appears only once.
        stack.remove(dialog);
        stack.add(dialog);
        dialog.show();
    }

    /** Back: closes the top dialog and shows the one under it. */
    public static void showDialog(Activity activity) {
        dismissDialog(activity);
    }

    public static void hideDialog(Activity activity) {
        ActionDialog current = top(activity);
        if (current != null) current.hide();
    }

    public static void dismissDialog(Activity activity) {
        if (activity == null) return;
        LinkedList<ActionDialog> stack = stackOf(activity);
        // pollLast returns null on an empty stack, so with nothing open this does nothing.
        ActionDialog current = stack.pollLast();
        if (current != null) current.dismiss();
        ActionDialog under = stack.peekLast();
        // The dialog below was hidden, not dismissed, when the top one opened, so show brings it
        // back.
        if (under != null) under.show();
    }

    public static void showLoading(Activity activity) {
        ActionDialog current = top(activity);
        if (current != null) current.showLoading();
    }

    public static void hideLoading(Activity activity) {
        ActionDialog current = top(activity);
        if (current != null) current.hideLoadingDialog();
    }

    /**
     * This and dismissProgress are both aliases of hideLoading.
     */
    public static void dismissLoadingDialog(Activity activity) {
        hideLoading(activity);
    }

    public static void dismissProgress(Activity activity) {
        hideLoading(activity);
    }

    /** Closes every dialog of the activity. */
    public static void clearDialogs(Activity activity) {
        if (activity == null) return;
        LinkedList<ActionDialog> stack = stackOf(activity);
        while (!stack.isEmpty()) {
            // Pops from the top down, hiding each dialog's loading view before dismissing it.
            ActionDialog dialog = stack.pollLast();
            dialog.hideLoadingDialog();
            dialog.dismiss();
        }
    }

    /**
     * refresh, dismissAll and dismissAllDialogs all do the same as clearDialogs.
     */
    public static void refresh(Activity activity) {
        clearDialogs(activity);
    }

    public static void dismissAll(Activity activity) {
        clearDialogs(activity);
    }

    public static void dismissAllDialogs(Activity activity) {
        clearDialogs(activity);
    }
}
