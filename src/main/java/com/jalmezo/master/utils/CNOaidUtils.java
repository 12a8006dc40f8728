/*
 * Obtains the device's OAID, keeps it in a static field and passes it to callBack.valid, which
 * each path below calls once. On an emulator a fixed value is delivered at once. Otherwise the
 * result arrives asynchronously from DeviceID, and getOaid returns null until then.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.util.Log;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;

/**
 * 用于 渠道SDK 获取oaid时使用
 */
public class CNOaidUtils {

    private static String OAID;

    /**
     * 初始化 oaid 调用即可
     */
    public static void initOaid(final Context context, final OAIDReflexUtil.OAIDCallBack callBack) {
        //如果为模拟器oaid直接返回指定oaid

        if (OaidEmulatorDetector.isEmulator(context)) {
            OAID = "00000000-0000-0000-0000-000000000000";
            callBack.valid(OAID);
            return;
        }
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.e("tag", "rh-sdk-cnoaid OAIDReflexUtil get oaid onOAIDGetComplete:" + oaid);

                // Only a value that was read successfully is persisted under "lr_oaid"; the
                // emulator value and the error value are not saved.
                SharedPreferenceUtil.savePreference(context, "lr_oaid", oaid);
                OAID = oaid;
                callBack.valid(OAID);
            }

            @Override
            public void onOAIDGetError(Exception error) {
                Log.e("tag", "rh-sdk-cnoaid OAIDReflexUtil get oaid onOAIDGetError:" + error.toString());
                // On failure the callback still receives a placeholder string, so callers proceed
                // as if a value had been read.
                OAID = "xxxx-xxxx-xxxx-xxxx";
                callBack.valid(OAID);
            }
        });

    }


    //返回获取到的oaid，未初始化时为null

    public static String getOaid() {
        return OAID;
    }


}
