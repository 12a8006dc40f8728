// Stand-in for Android_CN_OAID's DeviceID (com.github.gzuliyujiang:Android_CN_OAID, not on Maven
// Central). The library asks the phone maker's OAID service; no such service exists on this host,
// so every request is answered with an error on the main thread, as on a phone without one.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DeviceID {

    private DeviceID() {
    }

    /**
     * Always reports an error and ignores context; the library asks the phone maker's OAID
     * service.
     */
    public static void getOAID(Context context, final IGetter getter) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getter.onOAIDGetError(new UnsupportedOperationException("no OAID provider on this device"));
            }
        });
    }
}
