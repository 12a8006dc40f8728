/*
 * Reports an emulator when any of four checks matches, tried in order: the ro.hardware property,
 * the ro.build.flavor property, the presence of fixed file paths, then VerifyDevice.verify.
 * Evaluation stops at the first match. Properties are lowercased before they are compared against
 * fixed name lists.
 */
package com.jalmezo.master.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

public class OaidEmulatorDetector {
    public static boolean isEmulator(Context context) {
        return checkPlatform()
                || checkFlavor()
                || checkFile()
                || VerifyDevice.verify(context);
    }

    private static boolean checkPlatform() {
        String platform = getProperty("ro.hardware");
        // A missing or empty property counts as no match, not as an emulator.
        if (platform == null) {
            return false;
        }
        switch (platform.toLowerCase()) {
            case "vbox86":
            case "vbox":
            case "nox":
            case "mumu":
            case "ttvm":
            case "ttvm_x86":
            case "cancro":
            case "android_x86":
            case "intel":
                return true;
        }
        return false;
    }

    private static boolean checkFlavor() {
        String flavor = getProperty("ro.build.flavor");
        if (flavor == null) {
            return false;
        }
        switch (flavor.toLowerCase()) {
            case "vbox":
            case "aosp-user":
            case "sdk_gphone":
            case "aosp_shamu-user":
                return true;
        }
        return false;
    }

    private static boolean checkFile() {
        String[] files = new String[]{
                "/sys/module/vboxguest",
                "/sys/module/vboxsf",
                "/system/app/com.mumu.launcher/com.mumu.launcher.apk",
                "/system/bin/TianTian.ini",
                "/init.shamu.rc"};
        // One existing path is enough to report an emulator.
        for (String file : files) {
            if (new File(file).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the non-public SystemProperties.get by reflection. Any failure and an empty value both
     * come back as null, which the checks treat as no match.
     */
    @SuppressLint("PrivateApi")
    private static String getProperty(String key) {
        String value = null;
        try {
            Class<?> systemClass = Class.forName("android.os.SystemProperties");
            // 获取SystemProperties的get方法
            Method getMethod = systemClass.getMethod("get", String.class);
            // 调用get方法
            Object propertyValue = getMethod.invoke(null, key);
            if(propertyValue != null){
                value = (String) propertyValue;
            }
        } catch (Exception e) {
        }
        return TextUtils.isEmpty(value) ? null : value;
    }
}
