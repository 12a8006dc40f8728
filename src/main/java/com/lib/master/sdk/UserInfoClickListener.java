/*
 * On click, opens a TestDialog built from the stored context and user info. It attaches a
 * FloatDismissListener so the floating view is shown once the dialog is dismissed.
 */
package com.lib.master.sdk;

import android.content.Context;
import android.view.View;

import com.jalmezo.master.entity.user.LRMasterGotUserInfo;

import utils.TestDialog;

class UserInfoClickListener implements View.OnClickListener{
    private final Context context;
    private final LRMasterGotUserInfo userInfo;

    UserInfoClickListener(Context context, LRMasterGotUserInfo userInfo) {
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        TestDialog.createDialog(context,userInfo)
                .setOnDismissListener2(new FloatDismissListener(context)).show();
    }
}
