/*
 * Decides between emulator and real device from build properties only, returning true as soon as
 * any one check matches.
 */
package com.jalmezo.master.utils;

import android.content.Context;
import android.os.Build;

/**
 * Emulator check by the build's fingerprint, model and hardware; true means an emulator.
 */
public class VerifyDevice {

    public static boolean verify(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE);
    }
}
