package core.sdk.common.app.base.weather;

import android.content.Context;

import com.agile.frame.utils.SPUtils;

/**
 * Reads the app's settings store (the one SPUtils writes), e.g. the located "latitude",
 * "longitude" and "area".
 */
public class SharedPrefsHelper {
    public static String getString(Context context, String key, String defValue) {
        return context.getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }
}
