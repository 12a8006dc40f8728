/*
 * Builds and shows an AlertDialog whose OK button opens the update url with ACTION_VIEW. A
 * cancelable dialog also gets a Cancel button.
 */
package com.xh.libcommon.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers a new version of the game: the download link opens in the browser.
 */
public class UpdateInvoker {
    /**
     * Runs on a thread with a Looper, normally the main one, because the dialog is built and shown
     * here. The context must be an Activity to host the dialog window. onDismiss runs on every
     * dismissal, including after OK.
     */
    public static void invokeShowUpdateDialog(Context context, String desc, String title, String url,
                                              boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Uri.parse does not check the url. After the click the dialog closes, which
                    // also triggers onDismiss.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                })
                .setOnDismissListener(onDismiss);
        // A non-cancelable dialog has only OK and ignores back presses and outside touches, so it
        // stays up until OK is pressed.
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.show();
    }
}
