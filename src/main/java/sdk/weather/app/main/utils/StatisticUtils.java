package sdk.weather.app.main.utils;

import lib.common.core.utils.Logger;

/**
 * The weather tab's statistics events; with no statistics SDK they are logged.
 */
public class StatisticUtils {
    private static final String TAG = "StatisticUtils";

    public static void trackSource(String eventCode, String source) {
        Logger.debug(TAG, "source " + eventCode + " " + source);
    }

    public static void trackClick(String eventCode, String eventName) {
        Logger.debug(TAG, "click " + eventCode + " " + eventName);
    }

    public static void trackClickByName(String eventName) {
        Logger.debug(TAG, "click " + eventName);
    }
}
