package common.weather.module.core.utils.cache;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * The decoded weather blocks kept per area (16 days, living index), read when
 * the server cannot be reached.
 */
public class CacheUtils {
    private static final String KEY_16_DAYS = "weather_16_days_";
    private static final String KEY_LIVING = "weather_living_";

    public static void save16DaysCache(String areaCode, String json) {
        MMKVSpUtils.putString(KEY_16_DAYS + areaCode, json);
    }

    public static String read16DaysCache(String areaCode) {
        return MMKVSpUtils.getString(KEY_16_DAYS + areaCode, "");
    }

    public static void saveLivingCache(String areaCode, String json) {
        MMKVSpUtils.putString(KEY_LIVING + areaCode, json);
    }

    public static String readLivingCache(String areaCode) {
        return MMKVSpUtils.getString(KEY_LIVING + areaCode, "");
    }
}
