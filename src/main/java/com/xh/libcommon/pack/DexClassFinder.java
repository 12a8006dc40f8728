/*
 * Reports whether the app's own installed code contains a class whose name starts with a given
 * prefix. It opens the package code path as a DexFile and walks its class entries in order.
 */
package com.xh.libcommon.pack;

import android.content.Context;

import dalvik.system.DexFile;

import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DexClassFinder {
    public static final Map<String, Boolean> scannedCache = new ConcurrentHashMap<>();
    public static final String classNamePrefix = StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    public static boolean hasClassWithPrefix(Context context, String prefix) {
        try {
            Context applicationContext = context.getApplicationContext();
            String packageCodePath = applicationContext.getPackageCodePath();
            DexFile dexFile = new DexFile(packageCodePath);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String element = entries.nextElement();
                // Stops at the first matching name and closes the file before returning true. A
                // full scan with no match closes the file and falls through to false.
                if (element.startsWith(prefix)) {
                    dexFile.close();
                    return true;
                }
            }
            dexFile.close();
        } catch (Exception e) {
            // Any failure while opening or reading the code path is printed and reported as false,
            // the same as no match.
            e.printStackTrace();
        }
        return false;
    }
}
