package sdk.weather.app.main.utils;

import android.text.TextUtils;

import com.pelvivel.luck.calendar.app.R;

/**
 * The weather tab's look for a sky condition: background image and title bar colour state (3: the
 * white bar with dark icons, 2: the image bar with light icons).
 */
public class AqiFormatter {
    /** The sky condition in its common form: upper case, "PARTLY_CLOUDY" and "CLEAR" with _DAY/_NIGHT. */
    public static String getCommonSkycon(String skycon) {
        if (TextUtils.isEmpty(skycon)) {
            return skycon;
        }
        String upper = skycon.toUpperCase();
        if ("CLEAR".equals(upper) || "PARTLY_CLOUDY".equals(upper)) {
            return upper + "_DAY";
        }
        return upper;
    }

    private static String kind(String skycon, boolean isNight) {
        String common = getCommonSkycon(skycon);
        if (TextUtils.isEmpty(common)) {
            return "";
        }
        if (common.startsWith("CLEAR")) {
            return isNight || common.endsWith("NIGHT") ? "night" : "sunny";
        }
        if (common.startsWith("PARTLY_CLOUDY") || common.equals("CLOUDY") || common.equals("WIND")) {
            return isNight ? "night" : "cloudy";
        }
        if (common.contains("RAIN") || common.contains("SHOWER") || common.equals("HAIL") || common.equals("SLEET")) {
            return "rain";
        }
        if (common.contains("SNOW")) {
            return "snow";
        }
        if (common.contains("FOG") || common.contains("HAZE") || common.equals("DUST") || common.equals("SAND")) {
            return "fog";
        }
        return "";
    }

    public static int getTitleBarColorState(String skycon, boolean isNight) {
        String kind = kind(skycon, isNight);
        return "snow".equals(kind) || "fog".equals(kind) ? 3 : 2;
    }

    public static int[] getWeatherBgResIds(String skycon, boolean isNight) {
        switch (kind(skycon, isNight)) {
            case "sunny":
                return new int[]{R.drawable.jk_weather_bg_sunny};
            case "night":
                return new int[]{R.drawable.jk_weather_bg_night};
            case "cloudy":
                return new int[]{R.drawable.jk_weather_bg_cloudy};
            case "rain":
                return new int[]{R.drawable.jk_weather_bg_rain};
            case "snow":
                return new int[]{R.drawable.jk_weather_bg_snow};
            case "fog":
                return new int[]{R.drawable.jk_weather_bg_fog};
            default:
                return new int[]{R.drawable.jk_weather_unknow};
        }
    }

    /** The still background used when animation is off. */
    public static int getLowBgResId(String skycon, boolean isNight) {
        return getWeatherBgResIds(skycon, isNight)[0];
    }

    /** The air quality level's text of an AQI value ("" for none). */
    public static String format(double aqi) {
        if (aqi <= 0) {
            return "";
        }
        String[] levels = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};
        return levels[levelIndex(aqi)];
    }

    /** The air quality level of an AQI value, 0 (优) to 5 (严重污染). */
    public static int levelIndex(double aqi) {
        int[] limits = {50, 100, 150, 200, 300};
        int i = 0;
        while (i < limits.length && aqi > limits[i]) {
            i++;
        }
        return i;
    }
}
