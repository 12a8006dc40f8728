/*
 * Shows one tip popup at the top of an Activity's window and lets callers close it from anywhere
 * through static methods.
 */
package com.jalmezo.master.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmezo.master.utils.ResourceUtil;

public class LRSharePopWindow {
    /**
     * Static, so dismiss() can reach the current popup; each show() replaces it.
     */
    public static PopupWindow window;

    public static void show(Context context,String tip){
        // Closes any previous popup first, so at most one of these is on screen.
        dismiss();
        View layout = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "permission_tip_layout"), null, false);
        TextView tipView = (TextView) layout.findViewById(ResourceUtil.getId(context, "tv_tip"));
        tipView.setText(tip);
        // The last argument makes the popup focusable.
        window = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置背景颜色，为透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置可以点击
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        //显示位置，目前在顶部
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.TOP, 0, 0);

    }

    /**
     * Does nothing when no popup was ever shown. The reference is kept after dismissing.
     */
    public static void dismiss(){
        if(window != null){
            window.dismiss();
        }
    }
}
