package common.weather.module.core;

import com.base.android.storage.PreferenceUtils;

/**
 * Whether the user chose the default city by hand (then a new position does not move it).
 */
public class DefaultCitySettings {
    public static final String KEY_MANUAL_DEFAULT = "manual_default_city";

    public static boolean isManualDefaultSet() {
        return PreferenceUtils.getBoolean(KEY_MANUAL_DEFAULT, false);
    }
}
