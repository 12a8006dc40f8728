/*
 * Holds one IWXAPI for the app, created and registered from the app id in SdkManager's init data.
 */
package com.xh.libcommon.pack;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xh.libcommon.view.LoadingDialog;
import com.xh.sdk.bean.InitBean;

public class WeChatManager extends BaseApiManager {

    public static Context appContext;

    public IWXAPI wxApi;

    public static WeChatManager instance;

    public WeChatManager(Context context){
        super(context);
    }

    /**
     * Only the first call's context is kept, both in appContext and in the instance; that call
     * also gives the base loader a LoadingDialog built on it.
     */
    public static synchronized WeChatManager getInstance(Context context) {
        if (instance == null) {
            appContext=context;
            instance = new WeChatManager(context);
            instance.getLoader().setLoadingDialog(new LoadingDialog(context));
        }
        return instance;

    }

    @Override
    public void registerApi() {
        // Any failure, such as missing init data or login options, is printed and swallowed,
        // leaving wxApi unset, so getWxApi can return null.
        try {
            InitBean bean=SdkManager.getInstance().getInitBean();
            wxApi = WXAPIFactory.createWXAPI(getContext(), bean.data.login_options.wechat_auth.app_id, true);
            wxApi.registerApp(bean.data.login_options.wechat_auth.app_id);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public IWXAPI getWxApi(){
        return wxApi;
    }

}
