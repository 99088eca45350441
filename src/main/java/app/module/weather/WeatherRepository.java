package app.module.weather;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelvivel.jk.weather.base.response.AreaCodeResponse;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;

import java.util.ArrayList;

import app.utils.area.AreaCodeUtils;
import lib.shared.weather.core.data.callback.Days16Callback;

/**
 * Parses the weather servers' decoded payloads and reads the cached real-time weather.
 */
public class WeatherRepository {
    private static final Gson GSON = new Gson();

    /** The cached real-time weather of the (formatted) area code, or null. */
    public static RealTimeWeatherBean getRealTimeWeather(Context context, String areaCode) {
        return parseRealTime(context, AreaCodeUtils.readRealTimeCache(areaCode));
    }

    public static RealTimeWeatherBean parseRealTime(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, RealTimeWeatherBean.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static AreaCodeResponse parseAreaCodeResponse(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AreaCodeResponse response = GSON.fromJson(json, AreaCodeResponse.class);
            return response == null || TextUtils.isEmpty(response.areaCode) ? null : response;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Parses the 16-day forecast (a JSON list of days) and hands it and its first two days to the
     * callback; the current temperature, when given, goes on today's entry. Nothing is handed on
     * for a missing or unreadable forecast.
     */
    public static void loadDays16Weather(Context context, String json, Days16Callback callback, String temperature) {
        if (TextUtils.isEmpty(json) || callback == null) {
            return;
        }
        ArrayList<Days16Bean.DaysEntity> days;
        try {
            days = GSON.fromJson(json, new TypeToken<ArrayList<Days16Bean.DaysEntity>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return;
        }
        if (days == null || days.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(temperature)) {
            days.get(0).temperature = temperature;
        }
        callback.onDay16Loaded(days);
        callback.onDay2Loaded(new ArrayList<>(days.subList(0, Math.min(2, days.size()))));
    }

    public static AreaCodeResponse parseAreaCode(Context context, String json) {
        return parseAreaCodeResponse(context, json);
    }

    /** The attention cities' days (decoded "today" of the attention answer), or null. */
    public static java.util.List<com.pelvivel.jk.weather.main.bean.AttentionEntity> parseAttentionList(Context context, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<java.util.List<com.pelvivel.jk.weather.main.bean.AttentionEntity>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
