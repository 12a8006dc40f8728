/*
 * Finds a channel name by opening the installed package, read from ApplicationInfo.sourceDir, as a
 * zip. It takes the first entry whose name contains a marker string and strips that marker to get
 * the channel. The result is cached in the static channel field. If the read fails or nothing
 * matches, it returns an empty string and caches nothing, so the next call scans again.
 */
package com.xh.libcommon.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.huawei.ads.StringFog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 从安装包的文件条目中读取渠道信息
 */
public class ManifestUtil {

    /**
     * This cache is filled only by a match, and an empty value counts as not cached.
     */
    public static String channel;
    public static String getUmengChannel(Context context){
        return getChannel(context);
    }
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {//取出缓存
            return channel;
        }
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        StringFog.decrypt(new byte[]{}, new byte[]{});
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                if (entryName.contains(StringFog.decrypt(new byte[]{},
                        new byte[]{}))) {
                    // replaceAll treats the decrypted marker as a regular expression and removes
                    // every match from the entry name.
                    ret = entryName.replaceAll(StringFog.decrypt(new byte[]{},
                            new byte[]{}), "");
                    channel=ret;
                    // Returning from inside the try still runs the finally block, so the zip file
                    // is closed on this path too.
                    return ret;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
