/*
 * Carries one weather answer as five blocks, each holding its content as text that is still to be
 * decoded; a block missing from the answer stays null.
 */
package com.pelvivel.jk.weather.main.bean;

/**
 * One weather group answer: each block's content is an encoded JSON text (see ResponseDecoder).
 */
public class WeatherBean {
    public RealTimeBean realTime;
    public SixteenDayBean sixteenDay;
    public SeventyTwoHoursBean seventyTwoHours;
    public AlertInfoBean alertInfo;
    public LivingBean living;

    public static class RealTimeBean {
        public String content;
    }

    public static class SixteenDayBean {
        public String content;
    }

    public static class SeventyTwoHoursBean {
        public String content;
    }

    public static class AlertInfoBean {
        public String content;
    }

    /**
     * The living block is the only one that also names its area code.
     */
    public static class LivingBean {
        public String areaCode;
        public String content;
    }
}
