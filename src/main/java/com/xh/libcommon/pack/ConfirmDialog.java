/*
 * Shows a two-button confirm dialog and passes the user's choice to an optional ConfirmListener.
 * onCreateView inflates the layout and stores the content container and both buttons in fields.
 * setupListeners reads those button fields, so it must run after onCreateView has filled them.
 * Each button tells the listener first and then dismisses the dialog. The back key cancels the
 * dialog and also reports onCancel, but touches outside the dialog are ignored.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ConfirmDialog extends BaseDialog<ConfirmDialog> {
    public Button cancelButton;
    public Button confirmButton;
    public LinearLayout contentLayout;
    /**
     * May be null. Every call site checks it before calling, so a dialog without a listener still
     * closes normally.
     */
    public ConfirmListener listener;

    public interface ConfirmListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * Reads the field each time it is called, so a listener assigned after construction is used by
     * later clicks and cancels.
     */
    public static ConfirmListener getListener(ConfirmDialog dialog) {
        return dialog.listener;
    }

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context, false);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // Inflating with a null root returns the layout's own root view, and that view becomes the
        // dialog content.
        View inflate = LayoutInflater.from(this.context).inflate(ResourceIds.getDrawableId(StringDecoder.decode(new byte[]{}, new byte[]{}), this.context), null);
        this.contentLayout = (LinearLayout) inflate.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), this.context));
        this.cancelButton = (Button) inflate.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), this.context));
        this.confirmButton = (Button) inflate.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), this.context));
        // The back key may close the dialog, while setCanceledOnTouchOutside(false) keeps outside
        // taps from closing it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // dismiss() does not fire this listener, so the cancel button reports onCancel only once,
        // through its click handler.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (ConfirmDialog.getListener(ConfirmDialog.this) != null) {
                    ConfirmDialog.getListener(ConfirmDialog.this).onCancel();
                }
            }
        });
        return inflate;
    }

    @Override
    public void setupListeners() {
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfirmDialog.getListener(ConfirmDialog.this) != null) {
                    ConfirmDialog.getListener(ConfirmDialog.this).onCancel();
                }
                // The listener runs before dismiss(), so the dialog is still showing while the
                // callback executes.
                ConfirmDialog.this.dismiss();
            }
        });
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConfirmDialog.getListener(ConfirmDialog.this) != null) {
                    ConfirmDialog.getListener(ConfirmDialog.this).onConfirm();
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }
}
