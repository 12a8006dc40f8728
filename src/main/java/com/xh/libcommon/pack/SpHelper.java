/*
 * Wraps SharedPreferences files with typed get and put methods, keeping one cached wrapper per
 * file name. The getInstance overloads replace a blank name with a fixed default name, look it up
 * in CACHE, and build and store a wrapper only on a miss. The mode and context passed are used
 * only when that wrapper is first built. A later call with a different mode gets the cached
 * wrapper unchanged. Each write opens its own editor and uses apply, unless isCommit asks for a
 * synchronous commit.
 */
package com.xh.libcommon.pack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SpHelper {
    /**
     * This is the underlying preferences file, fixed when the wrapper is constructed; every getter
     * and putter reads or writes it directly.
     */
    public SharedPreferences prefs;

    /**
     * The cache is keyed by the resolved file name and shared by all getInstance overloads, so a
     * name gives the same wrapper whichever overload created it.
     */
    public static final Map<String, SpHelper> CACHE = new ConcurrentHashMap<>();

    /**
     * The public constructors open the file through the application context and bypass CACHE, so
     * each call makes a new wrapper.
     */
    public SpHelper(String name) {
        prefs = BrowserLauncher.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SpHelper(String name, int mode) {
        prefs = BrowserLauncher.getAppContext().getSharedPreferences(name, mode);
    }

    public static SpHelper getDefault(int mode) {
        // Passing "" makes isBlank send this call to the default file name.
        return getInstance("", mode);
    }

    public static SpHelper getDefault() {
        return getDefault(Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(final String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context, final String spName) {
        return getInstance(context, spName, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(final String spName, int mode) {
        // Any null, empty or all-whitespace name maps to the default name, so "", "  " and null
        // all share one cached wrapper.
        String realSpName = isBlank(spName) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : spName;
        SpHelper spHelper = CACHE.get(realSpName);
        // The mode is only used here, on a miss. Calling getInstance("a", mode) after
        // getInstance("a") returns the MODE_PRIVATE wrapper already cached.
        if (spHelper == null) {
            spHelper = new SpHelper(realSpName, mode);
            CACHE.put(realSpName, spHelper);
        }

        return spHelper;
    }

    public static SpHelper getInstance(Context context, final String spName, int mode) {
        String realSpName = isBlank(spName) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : spName;
        SpHelper spHelper = CACHE.get(realSpName);
        if (spHelper == null) {
            // The given context is used only when this name is first created; cached wrappers keep
            // whatever context built them.
            spHelper = new SpHelper(context, realSpName, mode);
            CACHE.put(realSpName, spHelper);
        }

        return spHelper;
    }

    /**
     * Returns true for null or zero length. Otherwise it scans the characters and returns false at
     * the first non-whitespace one, so " \t" gives true and " a" gives false.
     */
    public static boolean isBlank(final String cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public SpHelper(Context context, String name, int mode) {
        prefs = context.getSharedPreferences(name, mode);
    }

    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    public void putString(final String key, final String value) {
        this.putString(key, value, false);
    }

    @SuppressLint("ApplySharedPref")
    public void putString(final String key,
                          final String value,
                          boolean isCommit) {
        // commit writes to disk before returning, and its boolean result is ignored. apply updates
        // memory at once and writes in the background.
        if (isCommit) {
            prefs.edit().putString(key, value).commit();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(final String key) {
        // A missing key reads as "", the same as a stored empty string.
        return this.getString(key, "");
    }

    public String getString(final String key, final String def) {
        return prefs.getString(key, def);
    }

    public void putInt(final String key, final int value) {
        this.putInt(key, value, false);
    }

    @SuppressLint("ApplySharedPref")
    public void putInt(final String key,
                       final int value,
                       boolean isCommit) {
        if (isCommit) {
            prefs.edit().putInt(key, value).commit();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public int getInt(final String key) {
        // A missing key reads as -1, which can't be told apart from a stored -1; use contains when
        // that matters.
        return this.getInt(key, -1);
    }

    public int getInt(final String key, final int def) {
        return prefs.getInt(key, def);
    }

    public void putLong(final String key, final long value) {
        this.putLong(key, value, false);
    }

    @SuppressLint("ApplySharedPref")
    public void putLong(final String key,
                        final long value,
                        boolean isCommit) {
        if (isCommit) {
            prefs.edit().putLong(key, value).commit();
        } else {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public long getLong(final String key) {
        // A missing key gives -1L, which looks the same as a stored -1L.
        return this.getLong(key, -1L);
    }

    public long getLong(final String key, final long def) {
        return prefs.getLong(key, def);
    }

    public void putFloat(final String key, final float value) {
        this.putFloat(key, value, false);
    }

    @SuppressLint("ApplySharedPref")
    public void putFloat(final String key,
                         final float value,
                         boolean isCommit) {
        if (isCommit) {
            prefs.edit().putFloat(key, value).commit();
        } else {
            prefs.edit().putFloat(key, value).apply();
        }
    }

    public float getFloat(final String key) {
        // A missing key gives -1f, which looks the same as a stored -1f.
        return this.getFloat(key, -1f);
    }

    public float getFloat(final String key, final float def) {
        return prefs.getFloat(key, def);
    }

    public void putBoolean(final String key, final boolean value) {
        this.putBoolean(key, value, false);
    }

    @SuppressLint("ApplySharedPref")
    public void putBoolean(final String key,
                           final boolean value,
                           boolean isCommit) {
        if (isCommit) {
            prefs.edit().putBoolean(key, value).commit();
        } else {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(final String key) {
        // A missing key reads as false.
        return this.getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putStringSet(final String key,
                             final Set<String> value) {
        this.putStringSet(key, value, false);
    }

    public void putStringSet(final String key,
                             final Set<String> value,
                             boolean isCommit) {
        if (isCommit) {
            prefs.edit().putStringSet(key, value).commit();
        } else {
            prefs.edit().putStringSet(key, value).apply();
        }
    }

    public Set<String> getStringSet(final String key) {
        // The default is the shared immutable empty set, so a caller that gets it back for a
        // missing key can't add to it.
        return this.getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(final String key, final Set<String> def) {
        return prefs.getStringSet(key, def);
    }

    public boolean contains(final String key) {
        return prefs.contains(key);
    }

    public void remove(final String key) {
        this.remove(key, false);
    }

    public void remove(final String key,
                       final boolean isCommit) {
        // Removing a key that isn't there changes nothing.
        if (isCommit) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    public void clear() {
        this.clear(false);
    }

    public void clear(final boolean isCommit) {
        // Empties every key in this file, not just keys written through this wrapper.
        if (isCommit) {
            prefs.edit().clear().commit();
        } else {
            prefs.edit().clear().apply();
        }
    }
}
