/*
 * Shows a FloatTipView as its own window through WindowManager. getInstance lazily creates one
 * shared manager without locking. Each showTip call builds a new tip, sets text, size 15, vertical
 * coordinate 50 and a scroll width equal to the screen width, then adds it as a full-width window
 * whose height wraps the content.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.xh.libcommon.tools.PixUtils;

/**
 * 展示弹窗管理器
 */
public class FloatTipManager {
    public static FloatTipManager instance;

    public static FloatTipManager getInstance() {
        if (instance == null) {
            instance = new FloatTipManager();
        }
        return instance;
    }

    public void showTip(Context context, View.OnClickListener onClick, String tipText) {
        FloatTipView tip = new FloatTipView(context);
        tip.setText(tipText);
        tip.setTextSize(15);
        tip.setCoordinateY(50);
        tip.setScrollWidth(PixUtils.getScreenWidth());
        tip.setOnClickListener(onClick);
        // The service name comes from StringDecoder, and the result is cast to WindowManager.
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;//默认为中心点，改变其起点为左侧
        // Not focusable and not touch-modal, so key input and touches outside the tip reach the
        // windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;//不影响后面的事件
        //设置高度宽度
        layoutParams.x = 300;
        // With START|TOP gravity, x and y are offsets from the left and top edges.
        layoutParams.y = 0;
        layoutParams.width = PixUtils.getScreenWidth();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        wm.addView(tip, layoutParams);
    }
}
