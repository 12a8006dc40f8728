/*
 * Reads the host app's package name and version through the package manager of the application
 * held by AppGlobals, and opens a QQ chat by intent. A failed package lookup gives an empty string
 * or null, and a failed chat start gives a log line, not an exception.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.xh.libcommon.global.AppGlobals;

/**
 * Facts about the host app, and the jump to a QQ chat.
 */
public class AppUtils {
    public static String getAppPackageName() {
        return AppGlobals.getApplication().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        // An unknown package gives an empty string here, while getAppInfo gives null.
        return info == null ? "" : info.versionName;
    }

    /** Package name, version name and version code, or null when the package is unknown. */
    public static String getAppInfo() {
        PackageInfo info = getPackageInfo();
        // Example: package com.a, version 1.2 and code 12 give "com.a 1.2 (12)".
        // PackageInfo.getLongVersionCode exists from API 28.
        return info == null ? null : info.packageName + " " + info.versionName + " (" + info.getLongVersionCode() + ")";
    }

    public static void startToQQ(Context context, String qq) {
        try {
            // The number is appended as is, without encoding. The flag lets a non-Activity context
            // start the chat. With no app for the scheme, startActivity throws
            // ActivityNotFoundException, which is caught and logged below.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private static PackageInfo getPackageInfo() {
        try {
            Context app = AppGlobals.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
