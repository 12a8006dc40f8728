/*
 * Looks up Android resource ids by name at runtime, using the package name of the Context passed
 * in. Each typed getter passes one of the static type strings to getResourceId, which wraps
 * Resources.getIdentifier.
 */
package com.xh.libcommon.pack;

import android.content.Context;
import android.util.Log;

public class ResourceIds {
    /**
     * Type names are decoded once when the class loads; they are public and non-final, so
     * reassigning one changes every getter that uses it.
     */
    public static String TYPE_DEFAULT= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_STRING= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_ANIM=StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_DRAWABLE= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_MIPMAP= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_VIEW= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_DIMEN= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_COLOR= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_LAYOUT= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );
    public static String TYPE_STYLE= StringDecoder.decode(
            new byte[]{},
            new byte[]{}
    );

    /**
     * getIdentifier returns 0 for a name it cannot find, so an unknown name gives 0, while an
     * exception (for example from a null context) gives the fixed value 0x7F000000; callers see
     * two different miss values.
     */
    public static int getResourceId(String name, String type,Context context) {
        int identifier;
        try {
            // Searches only the passed context's own package, so resources of other packages are
            // not found.
            identifier = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            ), StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )+name+StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
            )+type);
            identifier = 0x7F000000;
        }

        return identifier;
    }
    /**
     * Each getter below differs only in the type string it passes; none caches its result, so
     * every call repeats the lookup.
     */
    public static int getLayoutId(String name,Context context) {
        return getResourceId(name,TYPE_LAYOUT,context);
    }

    public static int getStringId(String name,Context context) {
        return getResourceId(name,TYPE_STRING,context);
    }
    public static int getColorId(String name,Context context) {
        return getResourceId(name,TYPE_COLOR,context);
    }

    public static int getAnimId(String name,Context context) {
        return getResourceId(name,TYPE_ANIM,context);
    }
    public static int getStyleId(String name,Context context) {
        return getResourceId(name,TYPE_STYLE,context);
    }

    public static int getDrawableId(String name,Context context) {
        return getResourceId(name, TYPE_DRAWABLE,context);
    }


    public static int getMipmapId(String name,Context context) {
        return getResourceId(name, TYPE_MIPMAP,context);
    }
    public static int getViewId(String name,Context context) {
        return getResourceId(name, TYPE_VIEW,context);
    }

    public static int getDimenId(String name,Context context) {
        return getResourceId(name, TYPE_DIMEN,context);
    }

    public static int getDefaultId(String name,Context context) {
        return getResourceId(name, TYPE_DEFAULT,context);
    }

}
