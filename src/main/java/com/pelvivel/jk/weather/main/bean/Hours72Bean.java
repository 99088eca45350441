/*
 * Holds the 72-hour forecast as decoded, one HoursEntity per hour; getDesc turns the entry's sky
 * code into its text, which is empty when the code is unknown.
 */
package com.pelvivel.jk.weather.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The 72-hour forecast: one entry an hour.
 */
public class Hours72Bean {
    public ArrayList<HoursEntity> hours;

    public static class HoursEntity implements Serializable {
        /** "yyyy-MM-dd HH:mm" */
        public String date;
        public String skycon;
        public int temperature;

        public String getDesc() {
            return RealTimeWeatherDesc.of(skycon);
        }
    }
}
