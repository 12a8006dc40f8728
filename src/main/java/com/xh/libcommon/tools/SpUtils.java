/*
 * Reads and writes preferences of any type through SpHelper.getDefault(). The runtime type of the
 * default, or of the value, picks the typed call.
 */
package com.xh.libcommon.tools;

import com.xh.libcommon.pack.SpHelper;

import java.util.Map;

/**
 * Untyped access to the channel SDK's preferences, through the project's SpHelper.
 */
public class SpUtils {
    /**
     * The default's type picks the getter, so pass a default of the stored type: getValue("n", 0)
     * calls getInt and getValue("n", 0L) calls getLong. Double, Short and other types fall through
     * to getString with their text form, and a null default reads a string with a null default.
     */
    public static Object getValue(String key, Object def) {
        SpHelper sp = SpHelper.getDefault();
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        if (def instanceof Float) return sp.getFloat(key, (Float) def);
        return sp.getString(key, def == null ? null : String.valueOf(def));
    }

    public static void putValue(String key, Object value) {
        SpHelper sp = SpHelper.getDefault();
        // Any other type is stored as text, so a Double 1.5 becomes "1.5" and needs a String
        // default to read back.
        if (value instanceof Boolean) sp.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) sp.putInt(key, (Integer) value);
        else if (value instanceof Long) sp.putLong(key, (Long) value);
        else if (value instanceof Float) sp.putFloat(key, (Float) value);
        else sp.putString(key, value == null ? null : String.valueOf(value));
    }

    public static Map<String, ?> getAll() {
        return SpHelper.getDefault().getAll();
    }

    public static void remove(String key) {
        SpHelper.getDefault().remove(key);
    }
}
