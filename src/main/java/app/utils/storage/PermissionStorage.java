package app.utils.storage;

import com.base.android.storage.PreferenceUtils;

/**
 * The last known state of each runtime permission, by its storage key.
 */
public class PermissionStorage {
    public static String get(String key) {
        return PreferenceUtils.getString(key, "");
    }

    public static void put(String key, String value) {
        PreferenceUtils.putString(key, value);
    }

    public static String getValue(String key) {
        return get(key);
    }

    public static void saveValue(String key, String value) {
        put(key, value);
    }
}
