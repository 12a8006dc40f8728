/*
 * A horizontal container that inflates a layout with an icon and a label into itself, then offers
 * setters that return this so calls can be chained. Each setter skips its work if the child view
 * it needs was not found.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.libcommon.tools.ResourcesUtil;

public class IconTextView extends LinearLayout {
    public View contentView;
    public ImageView icon;
    public TextView label;

    public IconTextView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Because this view is the root and the layout is attached to it, inflate returns this
        // IconTextView itself, so contentView refers to this view and not to a separate child.
        View view = LayoutInflater.from(getContext()).inflate(ResourcesUtil.getLayoutId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})), this);
        this.contentView = view;
        this.icon = (ImageView) view.findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.label = (TextView) this.contentView.findViewById(ResourcesUtil.getIdId(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public IconTextView setText(String str) {
        // Null or empty text leaves the current label unchanged, so setText("") cannot clear it.
        if (!TextUtils.isEmpty(str) && this.label != null) {
            this.label.setText(str);
        }
        return this;
    }

    public IconTextView validateText(String str) {
        if (TextUtils.isEmpty(str)) {
        }
        return this;
    }

    public IconTextView setIcon(int resId) {
        if (this.icon != null) {
            this.icon.setImageResource(resId);
        }
        return this;
    }
}
