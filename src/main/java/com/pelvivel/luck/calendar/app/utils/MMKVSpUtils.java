/*
 * Keeps one private SharedPreferences file, named by NAME, behind static typed getters and
 * putters, so callers read and write settings without holding a Context. init must run first: it
 * stores the preferences in the shared static field, and every other method dereferences that
 * field, so any call before init throws NullPointerException.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's fast key-value store ("mmkv_default"), opened by init before first use.
 */
public class MMKVSpUtils {
    public static final String NAME = "mmkv_default";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is stored rather than the one passed in, so an activity handed
        // to init is not kept alive.
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // sees the value, but a crash right after may lose it.
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
