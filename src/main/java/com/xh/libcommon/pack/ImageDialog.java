/*
 * Shows a dialog that cannot be cancelled, with an image loaded through BitmapCache, an optional
 * close view, and an optional tap action on the image. Set the image URL, target URL, showClose
 * and clickAction before the views are built. setupContent finds both views by resource id, and
 * initViews then uses them, so initViews needs setupContent to have run first. A tap on the image
 * either opens the target in a WebViewDialog or passes it to BrowserLauncher.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.xh.libcommon.tools.ResourcesUtil;

public class ImageDialog extends ActionDialog {

    /**
     * Both fields work as flags. showClose 0 hides the close view. clickAction 0 sets no click
     * listener on the image, 1 and 2 choose the action, and any other value makes a tap do
     * nothing.
     */
    public int showClose, clickAction;

    public String imageUrl, targetUrl;

    public ImageView imageView, closeView;


    public ImageDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        BitmapCache.getInstance(getContext()).loadImage(getImageUrl(), imageView);
        if (getShowClose() == 0) {
            closeView.setVisibility(View.GONE);
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (getClickAction() != 0) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1 opens the target in an in-app page, 2 hands it to the launcher
                    if (getClickAction() == 1) {
                        openWebPage(getTargetUrl());
                    } else if (getClickAction() == 2) {
                        jumpTo(getTargetUrl());
                    }
                }
            });
        }
    }

    @Override
    public void setupContent() {
        // Because the dialog cannot be cancelled, the back key does not dismiss it, so the close
        // view's listener is the only dismissal this class sets up.
        setCancelable(false);
        imageView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        closeView = findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}))
        );
    }

    public final void openWebPage(String targetUrl) {
        WebViewDialog dialog = new WebViewDialog(getContext());
        dialog.setUrl(targetUrl);
        dialog.showOnCurrentActivity();
    }

    public final void jumpTo(String targetUrl) {
        BrowserLauncher.openUrl(targetUrl);
    }

    @Override
    public int getLayoutId() {
        return ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getShowClose() {
        return showClose;
    }

    public void setShowClose(int showClose) {
        this.showClose = showClose;
    }

    public int getClickAction() {
        return clickAction;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }
}
