/*
 * Stores and reads single values in the SharedPreferences file named MMKVSpUtils.NAME, choosing
 * the typed accessor from the runtime type of the value or default. A null context makes put do
 * nothing and get return the default.
 */
package lib.weather.app.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * Weather values kept in the app's key-value store (the one MMKVSpUtils reads, so that for
 * example "HOME_WEATHER_FORECAST_VIDEO" written here is what the calendar tab reads).
 */
public class PreferenceCache {
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(MMKVSpUtils.NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type is stored as its String.valueOf text, so a Float 1.5f is saved as the
            // string "1.5" and must be read back with a String default.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply writes to disk in the background but updates the in-memory map at once, so a get
        // right after sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = sp(context);
        // The default's type picks the getter, so it must match the type that was put: after
        // put(ctx, "k", 5), get(ctx, "k", 5L) calls getLong on an int and throws
        // ClassCastException.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        }
        // A null default or one of any other type reads as a string, so a Float default 1.5f
        // returns the String "1.5", not a Float.
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
