/*
 * A modal message dialog the user cannot cancel. Its style, layout and text view are looked up by
 * name through ResourcesUtil, and immersive mode keeps the navigation bar hidden while it shows.
 */
package com.xh.libcommon.pack;

import com.huawei.ads.StringFog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;

public class BlockingMessageDialog extends Dialog {
    /**
     * Assigned only in onCreate, so it is null until the dialog has been shown.
     */
    public TextView messageView;


    public BlockingMessageDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, StringFog.decrypt( new byte[]{}, new byte[]{})));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back and outside taps do not close it; only code calling dismiss does.
        setCancelable(false);
        setContentView(ResourcesUtil.getLayoutId(getContext(), StringFog.decrypt( new byte[]{}, new byte[]{})));
        messageView = (TextView) findViewById(ResourcesUtil.getIdId(getContext(), StringFog.decrypt( new byte[]{}, new byte[]{})));
        // Hides the navigation bar on first show; the listener below applies the full immersive
        // flags again whenever the system reveals the bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                // hide nav bar
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }


    /**
     * Call only after show(), because messageView is set in onCreate.
     */
    public BlockingMessageDialog setMessageText(String messageText) {
        messageView.setText(messageText);
        return this;
    }

}
