/*
 * Looks up resource ids by name through ResourceIds, passing the name first and the context
 * second, and reads a string by its id.
 */
package com.xh.libcommon.tools;

import android.content.Context;

import com.xh.libcommon.pack.ResourceIds;

/**
 * Resource ids by name, through the project's ResourceIds.
 */
public class ResourcesUtil {
    /**
     * Returns a view id, obtained from ResourceIds.getViewId.
     */
    public static int getIdId(Context context, String name) {
        return ResourceIds.getViewId(name, context);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceIds.getLayoutId(name, context);
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceIds.getDrawableId(name, context);
    }

    public static int getStyleId(Context context, String name) {
        return ResourceIds.getStyleId(name, context);
    }

    public static int getStringId(Context context, String name) {
        return ResourceIds.getStringId(name, context);
    }

    public static String getString(Context context, int id) {
        // Takes an id, such as one from getStringId. Resources.getString throws
        // Resources.NotFoundException for an id that does not exist.
        return context.getResources().getString(id);
    }
}
