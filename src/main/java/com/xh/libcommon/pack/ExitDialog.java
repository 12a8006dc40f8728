/*
 * Shows an exit prompt whose banner opens the exit bean's URL in a browser and whose two buttons
 * report to the SDK-wide exit listener held by SdkManager. initViews loads the exit bean from
 * SdkManager, and setupContent looks views up by resource name and records the button ids that
 * onClick compares against.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.xh.libcommon.listener.IExitListener;
import com.xh.libcommon.tools.ResourcesUtil;
import com.xh.sdk.bean.ExitGameBean;

public class ExitDialog extends ActionDialog {
    public ExitDialog(Context context) {
        super(context);
    }

    public ExitGameBean exitGame;
    public ImageView bannerView;
    public Button failButton;
    public Button successButton;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        IExitListener exitListener = SdkManager.getInstance().getExitListener();
        // The fail button reports an empty reason and closes the dialog. The success button only
        // notifies the listener and does not dismiss the dialog here.
        if (lastClickedId == failButtonId) {
            exitListener.onFailed("");
            dismiss();
        } else if (lastClickedId == successButtonId) {
            exitListener.onSuccess();
        }

    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void initViews() {
        exitGame = SdkManager.getInstance().getExitbean();

    }

    /**
     * Both ids are assigned inside setupContent as a side effect of the findViewById calls and
     * stay 0 until then.
     */
    public int failButtonId;
    public int successButtonId;

    @Override
    public void setupContent() {
        bannerView = (ImageView) findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is checked at tap time, so a null exit bean makes the banner do
                // nothing.
                if (exitGame != null) {
                    BrowserLauncher.openUrl(exitGame.data.url);
                }
            }
        });

        failButton = findViewById(failButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        failButton.setOnClickListener(this);
        successButton = findViewById(successButtonId = ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        successButton.setOnClickListener(this);
    }
}
