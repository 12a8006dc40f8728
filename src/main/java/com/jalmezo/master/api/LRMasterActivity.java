package com.jalmezo.master.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 *  登录前的弹窗处理页面处理，没有登录前弹窗的CP可以忽略
 */
public abstract class LRMasterActivity extends Activity {

    /**
     * 登录前弹窗处理和输出
     * @param context 上下文
     * @param savedInstanceState
     */
    public abstract void onSplashBefore(Context context, Bundle savedInstanceState);

    /**
     * 登录前弹窗处理完毕
     */
    public abstract void onSplashFinish();

}
