/*
 * Static access to the private SharedPreferences file NAME through BaseApplication's context:
 * typed getters and setters, plus put and get, which pick the type at runtime. put picks by the
 * value's class and get by the default's class, so a value reads back only with a default of the
 * type it was stored as.
 */
package com.base.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.agile.frame.app.BaseApplication;

/**
 * The app's user preferences (consents, location), one SharedPreferences file.
 */
public class PreferenceUtils {
    public static final String NAME = "app_preferences";

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** Stores a boolean, int, long or (any other value as) text. */
    public static void put(String key, Object value) {
        // All branches share one editor and one apply, so each call writes exactly one entry.
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any type other than Boolean, Integer or Long is stored as text; for example a Double
            // 1.5 is stored as "1.5".
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /** The stored value of the default's type (boolean, int, long or text). */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = sp();
        Object value;
        // The default's runtime type picks the reader: 5 reads an int, 5L reads a long, "x" reads
        // text, and a null default reads text with a null default.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else {
            value = sp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
        return (T) value;
    }
}
