/*
 * Error dialog shown when initialization fails. The constructor applies the "updateDialogStyle"
 * style and the layout, shows the error text and wires the exit button, all before the dialog is
 * shown. A message containing the network-failure marker is replaced with a generic network
 * notice.
 */
package com.jalmezo.master.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalmezo.master.utils.ResourceUtil;

/**
 * 初始化失败提示弹框
 */

public class LRMasterInitFailDialog extends Dialog {

    private TextView tvExit;
    private TextView tvErrorMsg;
    //显示的异常信息
    private String message;
    private Context mContext;

    public LRMasterInitFailDialog(Context context, String error) {
        super(context, ResourceUtil.getStyleId(context,"updateDialogStyle"));
        message = error;
        mContext = context;
        setContentView(ResourceUtil.getLayoutId(context,"lr_init_fail_dialog"));
        findViewId();
        setOnClickAction();
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    /**
     * find view
     */
    private void findViewId() {
        tvExit = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_query"));
        tvErrorMsg = (TextView) findViewById(ResourceUtil.getId(mContext, "tv_error_msg"));
        if (message.contains("网络请求失败")){
            tvErrorMsg.setText("网络异常。。。");
        }else {
            tvErrorMsg.setText(message);
        }
    }

    /**
     * tvExit onClickListener
     */
    private void setOnClickAction() {
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole process, not just the dialog.
                System.exit(0);
            }
        });
    }
}
