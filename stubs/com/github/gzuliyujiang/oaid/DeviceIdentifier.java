// Stand-in for Android_CN_OAID's DeviceIdentifier. The OAID comes from a phone maker's identifier service,
// which this host does not have: registration answers on the main thread with no OAID and the reason.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class DeviceIdentifier {
    private DeviceIdentifier() {
    }

    public static void register(Application application, boolean disableImeiIfLackPermission, IRegisterCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onComplete("", new UnsupportedOperationException("no OAID service on this device")));
    }
}
