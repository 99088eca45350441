package lib.shared.weather.core.util.cache;

import com.google.gson.Gson;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * The default city's latest real-time weather (for the notification and widgets).
 */
public class CityCacheUtils {
    public static final String KEY_DEFAULT_CITY = "default_city_real_time";

    public static void saveDefaultCity(RealTimeWeatherBean realTime) {
        MMKVSpUtils.putString(KEY_DEFAULT_CITY, new Gson().toJson(realTime));
    }
}
