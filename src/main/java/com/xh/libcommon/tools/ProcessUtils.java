/*
 * Static helpers that inspect running processes through ActivityManager, ask it to kill background
 * processes, and look up the foreground app, falling back to usage statistics. Each method takes
 * its system services from Utils.getContext(), with service names obtained from StringFog.decrypt.
 * The private constructor throws, so only the static methods are usable.
 */
package com.xh.libcommon.tools;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.huawei.ads.StringFog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ProcessUtils {


    /**
     * Throws even on reflective construction, so the class serves only static calls.
     */
    private ProcessUtils() {
        throw new UnsupportedOperationException(StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Return the foreground process name.
     *
     * @return the foreground process name
     */
    public static String getForegroundProcessName() {
        // The first running process with IMPORTANCE_FOREGROUND wins, and its process name is
        // returned.
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> pInfo = am.getRunningAppProcesses();
        if (pInfo != null && pInfo.size() != 0) {
            for (ActivityManager.RunningAppProcessInfo aInfo : pInfo) {
                if (aInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return aInfo.processName;
                }
            }
        }

        // Strictly above LOLLIPOP, so the usage-stats fallback runs only on API 22 and later;
        // older versions return null here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = Utils.getContext().getPackageManager();
            Intent intent = new Intent(StringFog.decrypt(new byte[]{}, new byte[]{}));
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            System.out.println(list);
            // An intent that resolves to no activity is logged, and the method falls through to
            // return null.
            if (list.size() > 0) {
                try {
                    ApplicationInfo info =  packageManager.getApplicationInfo(Utils.getContext().getPackageName(), 0);
                    AppOpsManager aom = (AppOpsManager)Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    // When the app-op is not allowed, the resolved activity is started with
                    // NEW_TASK, since the call may come from a non-activity context. The op is
                    // then checked again straight away; still denied returns null without waiting
                    // for the user.
                    if (aom.checkOpNoThrow(StringFog.decrypt(new byte[]{}, new byte[]{}), info.uid, info.packageName)
                            != AppOpsManager.MODE_ALLOWED) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getContext().startActivity(intent);
                    }
                    if (aom.checkOpNoThrow(StringFog.decrypt(new byte[]{}, new byte[]{}), info.uid, info.packageName)
                            != AppOpsManager.MODE_ALLOWED) {
                        LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
                        return null;
                    }
                    UsageStatsManager usageStatsManager = (UsageStatsManager)Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
                    long end = System.currentTimeMillis();
                    // 86400 * 1000 * 7 = 604,800,000 ms, which is seven days and still fits in an
                    // int.
                    long begin = end - 86400 * 1000 * 7;
                    List<UsageStats> usageStatses = usageStatsManager.queryUsageStats(
                            UsageStatsManager.INTERVAL_BEST, begin, end);
                    if (usageStatses == null || usageStatses.isEmpty()) {
                        return null;
                    }
                    UsageStats recentStats = null;
                    // Keeps the entry with the largest getLastTimeUsed, and on ties the earlier
                    // one. Its package name is returned, not a process name.
                    for (UsageStats usageStats : usageStatses) {
                        if (recentStats == null || usageStats.getLastTimeUsed() > recentStats.getLastTimeUsed()) {
                            recentStats = usageStats;
                        }
                    }
                    return recentStats == null ? null : recentStats.getPackageName();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            }
        }
        return null;
    }

    /**
     * Return all background processes.
     *
     * @return all background processes
     */

    public static Set<String> getAllBackgroundProcesses() {
        // Gathers package names from the pkgList of every running process record returned, and the
        // HashSet drops a package that appears in several processes.
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        Set<String> set = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            Collections.addAll(set, aInfo.pkgList);
        }
        return set;
    }

    /**
     * Kill all background processes.
     * <p>Requires {@code android:name="android.permission.KILL_BACKGROUND_PROCESSES"}</p>
     *
     * @return the background processes that could not be killed
     */
    public static Set<String> killAllBackgroundProcesses() {
        // Requests a kill for each listed package, then re-reads the running list and removes any
        // package still present. The returned set therefore holds the packages that disappeared.
        // Example: A and B running, only B left afterwards, returns {A}.
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        Set<String> set = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            for (String pkg : aInfo.pkgList) {
                am.killBackgroundProcesses(pkg);
                set.add(pkg);
            }
        }
        info = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            for (String pkg : aInfo.pkgList) {
                set.remove(pkg);
            }
        }
        return set;
    }

    /**
     * Kill background processes.
     * <p>Requires {@code android:name="android.permission.KILL_BACKGROUND_PROCESSES"}</p>
     *
     * @param packageName The name of the package.
     * @return {@code true}: success<br>{@code false}: fail
     */

    public static boolean killBackgroundProcesses(final String packageName) {
        // Returns true when nothing is running before or after the request, or when the package no
        // longer appears in any pkgList, and false if it still does. A kill is requested once for
        // every process record that lists the package, and a package that is not running returns
        // true without any request.
        ActivityManager am = (ActivityManager) Utils.getContext().getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
        List<ActivityManager.RunningAppProcessInfo> info = am.getRunningAppProcesses();
        if (info == null || info.size() == 0) return true;
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            if (Arrays.asList(aInfo.pkgList).contains(packageName)) {
                am.killBackgroundProcesses(packageName);
            }
        }
        info = am.getRunningAppProcesses();
        if (info == null || info.size() == 0) return true;
        for (ActivityManager.RunningAppProcessInfo aInfo : info) {
            if (Arrays.asList(aInfo.pkgList).contains(packageName)) {
                return false;
            }
        }
        return true;
    }
}
