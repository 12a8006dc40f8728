/*
 * Shows the real name and ID number returned by a successful verification, which the caller passes
 * in before showing the dialog. Its button hides and dismisses the dialog, which fires any dismiss
 * listener the caller has set.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.libcommon.tools.ThrottleUtil;

public class RealnameConfirmDialog extends ActionDialog{


    public RealnameConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Clicks are throttled but otherwise ignored here; the button uses its own listener set in
        // setupContent.
        if (ThrottleUtil.shouldThrottle(lastClickedId + "")) {
            return;
        }

    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
         return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public String realName,idNumber;

    /**
     * These setters must be called before setupContent runs, because setupContent copies the
     * fields into the text views only once.
     */
    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public void setupContent() {
        ((TextView)findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))).setText(realName);
        ((TextView)findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))).setText(idNumber);
        ((Button)findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling dismiss after hiding triggers the caller's dismiss listener.
                hideFromActivity();
                dismiss();
            }
        });
    }
}
