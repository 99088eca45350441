package common.weather.module.core.utils.cache;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * The alert block's content last kept per area (to tell a new alert from a shown one).
 */
public class AlertUtils {
    private static final String KEY_ALERT = "weather_alert_";

    /** The alert block's (still encoded) content last kept for the area, or "". */
    public static String readAlert(String areaCode) {
        return MMKVSpUtils.getString(KEY_ALERT + areaCode, "");
    }

    public static void saveAlert(String areaCode, String content) {
        MMKVSpUtils.putString(KEY_ALERT + areaCode, content);
    }
}
