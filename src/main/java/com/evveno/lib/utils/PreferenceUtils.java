/*
 * Wraps one private SharedPreferences file, opened by name through getInstance, with typed reads
 * that fall back to a default and writes that each store a single value. Each getInstance call
 * makes a new wrapper, but the platform returns the same preferences object for the same name, so
 * wrappers over one name share values.
 */
package com.evveno.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file.
 */
public class PreferenceUtils {
    private final SharedPreferences mPreferences;

    private PreferenceUtils(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public static PreferenceUtils getInstance(Context context, String name) {
        return new PreferenceUtils(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The stored text, or "" when there is none. */
    public String getStringParam(String key) {
        return getStringParam(key, "");
    }

    public String getStringParam(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    /** The stored flag, or false when there is none. */
    public boolean getBooleanParam(String key) {
        return getBooleanParam(key, false);
    }

    public boolean getBooleanParam(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void saveParam(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveParam(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /** Removes every stored value. */
    public void clearParam() {
        mPreferences.edit().clear().apply();
    }
}
