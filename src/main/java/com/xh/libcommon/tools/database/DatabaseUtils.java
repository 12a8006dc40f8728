package com.xh.libcommon.tools.database;

import android.content.Context;

/**
 * Opens the saved-accounts store when the application starts.
 */
public class DatabaseUtils {
    public static void initHelper(Context context, String key) {
        SdkUserTable.getInstance(context);
    }
}
