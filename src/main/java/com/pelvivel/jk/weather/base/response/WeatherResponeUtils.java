package com.pelvivel.jk.weather.base.response;

import lib.shared.weather.core.util.ResponseDecoder;

/**
 * Decodes a payload of the weather and voice servers.
 */
public class WeatherResponeUtils {
    public static String getResponseStr(String data) {
        return ResponseDecoder.decode(data);
    }
}
