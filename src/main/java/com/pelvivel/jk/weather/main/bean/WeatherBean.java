package com.pelvivel.jk.weather.main.bean;

/**
 * One weather group answer: each block's content is an encoded JSON text (see ResponseDecoder).
 */
public class WeatherBean {
    public RealTimeBean realTime;
    public SixteenDayBean sixteenDay;

    public static class RealTimeBean {
        public String content;
    }

    public static class SixteenDayBean {
        public String content;
    }
}
