package com.pelvivel.jk.weather.constant;

/**
 * Retry counters of the weather requests.
 */
public class RequestTry {
    /** Failed weather data answers in a row. */
    public static int REQUEST_WEATHER_COUNT = 0;
}
