/*
 * Shows a logout confirmation dialog. setupContent styles the message, hides the close and action
 * buttons, looks up the message view and confirm button by resource name, and routes the button to
 * onClick. Confirming closes every dialog DialogHelper tracks for the SDK activity, dismisses this
 * one, and only then calls XhImp logout.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xh.libcommon.api.XhImp;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.bean.RealnameInfoBean;

public class LogoutDialog extends ActionDialog {

    public int confirmButtonId;
    public String message;
    public RealnameInfoBean realnameInfo;
    public Button confirmButton;
    public TextView messageView;

    public LogoutDialog(Context context) {
        super(
                context,
                ResourcesUtil.getStyleId(
                        context,
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                )
        );
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // lastClickedId comes from ActionDialog and is read after super.onClick has run, so that
        // call has to record the clicked id first.
        if (lastClickedId == confirmButtonId) {
            DialogHelper.dismissAll(SdkManager.getInstance().activity);
            dismiss();
            XhImp.getInstance().logout(getContext());
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void show() {
        super.show();
        // Applies the text again after super.show, so a message set after setupContent still
        // appears. setMessage alone never touches the view.
        if (!TextUtils.isEmpty(message) & null != messageView) {
            messageView.setText(message);
        }
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(
                getContext(),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
    }

    @Override
    public void setupContent() {
        setMessageOrIcon(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        setMessageTextColor(
                Color.parseColor(
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                )
        );
        hideCloseButton();
        setActionButtonVisible(false);
        messageView = findViewById(
                ResourcesUtil.getIdId(
                        getContext(),
                        StringDecoder.decode(
                                new byte[]{},
                                new byte[]{}
                        )
                )
        );
        confirmButtonId = ResourcesUtil.getIdId(
                getContext(),
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        // The result is used without a null check, so a layout without a view of this id throws on
        // the next line.
        confirmButton = findViewById(confirmButtonId);
        confirmButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(message) & null != messageView) {
            messageView.setText(message);
        }
    }

    public void setMessage(String message) {
        // Only stores the text; it reaches the screen on the next setupContent or show.
        this.message = message;
    }
}
