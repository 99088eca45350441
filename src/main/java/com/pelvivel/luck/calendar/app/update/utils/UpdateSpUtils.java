/*
 * Reads and writes single values in the private "update_config" preferences, reached through the
 * application context so that no caller needs to pass one.
 */
package com.pelvivel.luck.calendar.app.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.agile.frame.app.BaseApplication;

/**
 * The update job's own SharedPreferences file.
 */
public final class UpdateSpUtils {
    private static final String SP_NAME = "update_config";

    private UpdateSpUtils() {
    }

    private static SharedPreferences sp() {
        // Looked up on every call; the platform hands back the same cached object for a given
        // name.
        return BaseApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once, so the next get sees the value, and it writes to disk in
        // the background.
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
