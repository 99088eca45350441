/*
 * Writes and reads the 16-day forecast JSON in MMKVSpUtils under "days16_weather_" plus the area
 * code as AreaCodeUtils.formatAreaCode returns it; read gives "" when nothing is kept.
 */
package lib.shared.weather.core.util.cache;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import app.utils.area.AreaCodeUtils;

/**
 * The 16-day forecast kept per area (decoded JSON).
 */
public class WeatherCacheStore {
    private static final String KEY_DAYS16 = "days16_weather_";

    public static void write(String areaCode, String json) {
        // write and read both format the code, so the key matches whenever both get codes that
        // format alike.
        MMKVSpUtils.putString(KEY_DAYS16 + AreaCodeUtils.formatAreaCode(areaCode), json);
    }

    public static String read(String areaCode) {
        return MMKVSpUtils.getString(KEY_DAYS16 + AreaCodeUtils.formatAreaCode(areaCode), "");
    }
}
