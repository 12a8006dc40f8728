package com.xh.libcommon.view;

import android.content.Context;

import com.xh.libcommon.pack.LoadingDialog2;

/**
 * The loading dialog that view models show while a request runs: the project's LoadingDialog2.
 */
public class LoadingDialog extends LoadingDialog2 {
    public LoadingDialog(Context context) {
        super(context);
    }
}
