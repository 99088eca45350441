/*
 * Maps sky condition codes to their display texts through one fixed table.
 */
package com.pelvivel.jk.weather.main.bean;

/**
 * The text of a sky condition code ("CLEAR_DAY", "LIGHT_RAIN", ...).
 */
public final class RealTimeWeatherDesc {
    private static final String[][] NAMES = {{"CLEAR", "晴"}, {"PARTLY_CLOUDY", "多云"}, {"CLOUDY", "阴"},
            {"LIGHT_HAZE", "轻度雾霾"}, {"MODERATE_HAZE", "中度雾霾"}, {"HEAVY_HAZE", "重度雾霾"},
            {"LIGHT_RAIN", "小雨"}, {"MODERATE_RAIN", "中雨"}, {"HEAVY_RAIN", "大雨"}, {"STORM_RAIN", "暴雨"},
            {"THUNDER_SHOWER", "雷阵雨"}, {"RAIN", "雨"}, {"FOG", "雾"}, {"LIGHT_SNOW", "小雪"},
            {"MODERATE_SNOW", "中雪"}, {"HEAVY_SNOW", "大雪"}, {"STORM_SNOW", "暴雪"}, {"SNOW", "雪"},
            {"DUST", "浮尘"}, {"SAND", "沙尘"}, {"WIND", "大风"}, {"HAIL", "冰雹"}, {"SLEET", "雨夹雪"}};

    private RealTimeWeatherDesc() {
    }

    /**
     * Walks the table in order and returns the text of the first code that either equals skycon or
     * starts it followed by an underscore, e.g. "CLEAR_DAY" gives the text of "CLEAR". Null or
     * unmatched codes give "".
     */
    public static String of(String skycon) {
        if (skycon == null) {
            return "";
        }
        for (String[] name : NAMES) {
            if (skycon.equals(name[0]) || skycon.startsWith(name[0] + "_")) {
                return name[1];
            }
        }
        return "";
    }
}
