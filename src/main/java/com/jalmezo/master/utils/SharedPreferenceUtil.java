/*
 * Thin wrapper that chooses boolean or string storage from the runtime type of the value or the
 * default.
 */
package com.jalmezo.master.utils;

import android.content.Context;

/**
 * Untyped access to the SDK's preferences (LRAppPreference's file). A Boolean default reads and a
 * Boolean value writes a boolean; anything else is kept as a String.
 */
public class SharedPreferenceUtil {

    public static Object getPreference(Context context, String key, Object defValue) {
        LRAppPreference preference = LRAppPreference.getInstance(context);
        if (defValue instanceof Boolean) {
            return preference.getBoolean(key, (Boolean) defValue);
        }
        // Numbers come back as strings: a default of 5 is looked up as "5", so callers cast the
        // result to String.
        return preference.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static void savePreference(Context context, String key, Object value) {
        LRAppPreference preference = LRAppPreference.getInstance(context);
        if (value instanceof Boolean) {
            preference.putBoolean(key, (Boolean) value);
        } else {
            // A null value is passed on as a null string.
            preference.putString(key, value == null ? null : String.valueOf(value));
        }
    }
}
