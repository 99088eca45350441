package sdk.weather.app.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.agile.frame.app.BaseApplication;

/**
 * City values shared with the notification and push code ("shared_city" preferences).
 */
public class SharedCityPrefs {
    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("shared_city", Context.MODE_PRIVATE);
    }

    /** The area code a push asked for last. */
    public static String getPushAreaCode() {
        return sp().getString("push_area_code", null);
    }

    public static void putPushAreaCode(String areaCode) {
        sp().edit().putString("push_area_code", areaCode).apply();
    }

    public static void removeRealTime(String areaCode) {
        sp().edit().remove("real_time_" + areaCode).apply();
    }

    public static void putRealTime(String areaCode, String json) {
        sp().edit().putString("real_time_" + areaCode, json).apply();
    }

    public static void putDefaultCityName(String name) {
        sp().edit().putString("default_city_name", name).apply();
    }
}
