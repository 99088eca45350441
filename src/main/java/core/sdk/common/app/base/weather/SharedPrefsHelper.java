package core.sdk.common.app.base.weather;

import android.content.Context;

import com.base.android.storage.PreferenceUtils;

/**
 * Reads the app's preferences (the store PreferenceUtils writes), e.g. the located "latitude"
 * and "longitude" that LocationUtils keeps, and "area".
 */
public class SharedPrefsHelper {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(PreferenceUtils.NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }
}
