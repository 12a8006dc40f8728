/*
 * A title bar view that inflates a layout looked up by name and binds a clickable container, an
 * icon, a title and an action view. Only the one- and two-argument constructors inflate and bind
 * the children; the three-argument one only calls the FrameLayout constructor and leaves every
 * field null. setBackButton and configure both return this for chaining: the first uses a resource
 * title and fixed icon and hides the action view, while the second takes the caller's title, an
 * optional icon string and the action's visibility.
 */
package com.xh.libcommon.pack;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.libcommon.tools.LogUtil;

public class TitleBarView extends FrameLayout {
    public RelativeLayout container;
    public ImageView iconView;
    public TextView titleView;
    public View actionView;
    /**
     * Kept so setBackButton can resolve its string and icon resources against it.
     */
    public Activity activity;


    public TitleBarView(Activity activity) {
        this(activity, null);
    }

    public TitleBarView setBackButton(OnClickListener onClickListener) {
        // The title text comes from a resource ID resolved by name through ResourceIds, and the
        // container, not the icon, receives the click listener.
        titleView.setText(activity.getString(ResourceIds.getViewId(StringDecoder.decode(new byte[0], new byte[0]), activity)));
        container.setOnClickListener(onClickListener);
        actionView.setVisibility(GONE);
        iconView.setImageResource(ResourceIds.getAnimId(StringDecoder.decode(new byte[0], new byte[0]), activity));
        return this;
    }

    public TitleBarView(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
        // The three-argument constructor runs first, so the activity is stored and the children
        // bound only after FrameLayout setup has finished.
        this.activity = activity;
        // Passing this as the root attaches the inflated layout to the bar, and the child lookups
        // below search inside it.
        View view = inflate(activity, ResourceIds.getDrawableId(StringDecoder.decode(new byte[0], new byte[0]), activity), this);
        container = view.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[0], new byte[0]), activity));
        iconView = view.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[0], new byte[0]), activity));
        titleView = view.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[0], new byte[0]), activity));
        actionView = view.findViewById(ResourceIds.getStyleId(StringDecoder.decode(new byte[0], new byte[0]), activity));

    }

    public TitleBarView(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
    }

    public TitleBarView configure(String title, String icon, boolean showButton, OnClickListener listener) {
        titleView.setText(title);
        container.setOnClickListener(listener);
        // GONE rather than INVISIBLE, so a hidden action view takes no layout space.
        if (showButton)
            actionView.setVisibility(VISIBLE);
        else
            actionView.setVisibility(GONE);
        // A null or empty icon leaves the current image as it is.
        if (!TextUtils.isEmpty(icon))
            loadIcon(icon);

        return this;
    }

    public final void loadIcon(String icon) {
        // Any Exception from the image cache is logged and does not escape, so a bad icon string
        // cannot stop configure from returning.
        try {
            BitmapCache.getInstance(getContext()).loadImage(icon, iconView);
        } catch (Exception e) {
            LogUtil.openLog(e.toString());
        }

    }


}
