package com.pelvivel.jk.weather.config;

import com.base.android.storage.PreferenceUtils;

/**
 * The weather settings that the server's configuration may set (stored preferences), with their
 * defaults: 0 for an unset refresh time (callers pick theirs), 3 days between no-location guides.
 */
public class AppConfigHelper {
    public static int getConfigRefreshTime() {
        return PreferenceUtils.getInt("weather_config_refresh_time", 0);
    }

    public static int getWeatherRefreshTime() {
        return PreferenceUtils.getInt("weather_refresh_time", 0);
    }

    public static int unLocationLimitDays() {
        return PreferenceUtils.getInt("weather_unlocation_limit_days", 3);
    }
}
