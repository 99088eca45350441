package app.utils.area;

import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * Area codes and the real-time weather cache kept per area. The cache is written and read under
 * the same formatted key, whoever writes it.
 */
public class AreaCodeUtils {
    private static final String KEY_REAL_TIME = "real_time_weather_";

    /** The code as the caches key it: without surrounding blanks, "" for none. */
    public static String formatAreaCode(String areaCode) {
        return areaCode == null ? "" : areaCode.trim();
    }

    /** Keeps the area's real-time weather (JSON of RealTimeWeatherBean). */
    public static void saveRealTimeCache(String areaCode, String json) {
        if (TextUtils.isEmpty(formatAreaCode(areaCode))) {
            return;
        }
        MMKVSpUtils.putString(KEY_REAL_TIME + formatAreaCode(areaCode), json);
    }

    /** The kept real-time weather JSON of the area, or "". */
    public static String readRealTimeCache(String areaCode) {
        return MMKVSpUtils.getString(KEY_REAL_TIME + formatAreaCode(areaCode), "");
    }

    /** Keeps the area's real-time weather (the decoded realTime block, a RealTimeWeatherBean JSON). */
    public static void save(String areaCode, String content) {
        saveRealTimeCache(areaCode, content);
    }

    public static boolean isInvalid(String areaCode) {
        return TextUtils.isEmpty(formatAreaCode(areaCode)) || "null".equals(areaCode);
    }

    /** Unpacks the area-code database from the assets when it is not there yet. */
    public static void init() {
        android.content.Context context = com.agile.frame.app.BaseApplication.getContext();
        if (!context.getDatabasePath("AreaCodeMaps.db").exists()) {
            com.pelvivel.luck.calendar.app.utils.ZipUtils.unZip7AssetsFile(context, new com.pelvivel.luck.calendar.app.utils.ZipUtils.OnZipListener() {
                @Override
                public void onError(int errorCode, String msg) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }
}
