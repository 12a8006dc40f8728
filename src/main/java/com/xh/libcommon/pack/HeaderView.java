/*
 * Builds a header bar inside an Activity by inflating a layout into itself and appending title
 * bars to its container: one that opens the ball web dialog and, through addLogoutButton, one
 * whose back button logs the user out.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.xh.libcommon.api.XhImp;

public class HeaderView extends FrameLayout {
    public LinearLayout container;
    public Activity activity;

    public HeaderView(Activity context) {
        this(context, null);
    }

    /**
     * Only this constructor inflates the layout and sets activity and container; the
     * three-argument one alone leaves them null, and addDialogButton and addLogoutButton need
     * both.
     */
    public HeaderView(Activity context, AttributeSet attrs) {
        this(context, attrs, 0);
        View root = View.inflate(context, ResourceIds.getDrawableId(StringDecoder.decode(new byte[]{}, new byte[]{}), context), this);
        activity = context;
        container = root.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[]{}, new byte[]{}), activity));
    }

    public HeaderView(Activity activity, AttributeSet attributeSet, int defStyleAttr) {
        super(activity,attributeSet,defStyleAttr);
    }

    /**
     * Adds the dialog row before the logout row and returns this so calls can be chained.
     */
    public HeaderView addLogoutButton() {
        addDialogButton();
        TitleBarView titleBar = new TitleBarView(activity);
        titleBar.setBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XhImp.getInstance().logout(activity);
            }
        });
        container.addView(titleBar);
        return this;
    }

    public final void addDialogButton() {

        logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        TitleBarView titleBar = new TitleBarView(activity);
        titleBar.configure(StringDecoder.decode(new byte[]{}, new byte[]{}), "", true, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built on the SDK manager's current activity rather than this
                // view's, and its data comes from the login bean's ball field.
                BallWebDialog ballWebDialog = new BallWebDialog(SdkManager.getInstance().getActivity());
                ballWebDialog.setShowAnimation(new ScaleBounceAnimator());
                ballWebDialog.setDismissAnimation(new PopOutAnimator());
                ballWebDialog.setData(SdkManager.getInstance()
                        .getLoginBean().data.ball).show();
            }
        });
        container.addView(titleBar);
    }

    public static String normalizeText(String text) {
        // The first decoded string is used as a regular expression, and a null text throws.
        return text.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Both logging methods have empty bodies, so calls to them have no effect.
     */
    public final void logError(String s, String string) {
    }

    public final void logEvent(String place, String value) {
    }

}
