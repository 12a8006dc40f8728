// Stand-in for the WeChat open SDK's factory (com.tencent.mm.opensdk.openapi): WeChat is not installed here,
// so registering and sending a request both fail.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // Gives a client whose calls all return false without contacting WeChat, whatever the
        // arguments, unlike the SDK's client.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
