package lib.shared.weather.core.util.stat;

import android.content.Context;

import com.pelvivel.niuburied.BuriedPointClick;

/**
 * Reports weather loads to the statistics SDK.
 */
public class WeatherStatHelper {
    private static final WeatherStatHelper INSTANCE = new WeatherStatHelper();

    public static WeatherStatHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** How many days of the 16-day forecast an area got. */
    public void recordDay16(int count, String areaCode) {
        BuriedPointClick.customOperation("weather", "day16", areaCode, String.valueOf(count));
    }
}
