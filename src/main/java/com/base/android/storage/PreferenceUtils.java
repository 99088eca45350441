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
}
