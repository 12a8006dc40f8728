/*
 * Shows the floating view again when a dialog closes, by asking FloatView for its instance for the
 * stored context and calling showFloat.
 */
package com.lib.master.sdk;

import android.content.Context;
import android.content.DialogInterface;

import utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {

    private final Context context;

    FloatDismissListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FloatView.getInstance(context).showFloat();
    }
}
