package com.pelvivel.jk.weather.main.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The 16-day forecast: one entry a day.
 */
public class Days16Bean {
    public ArrayList<DaysEntity> days;

    public static class DaysEntity implements Serializable {
        /** "yyyy-MM-dd" */
        public String date;
        public String skycon;
        public int maxTemper;
        public int minTemper;
        /** The current temperature, on today's entry only. */
        public String temperature;

        public String getDayDesc() {
            return RealTimeWeatherDesc.of(skycon);
        }

        public int getMaxTemper() {
            return maxTemper;
        }

        public int getMinTemper() {
            return minTemper;
        }

        public String getTemperature() {
            return temperature;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DaysEntity)) {
                return false;
            }
            DaysEntity that = (DaysEntity) o;
            return date != null ? date.equals(that.date) : that.date == null;
        }

        @Override
        public int hashCode() {
            return date != null ? date.hashCode() : 0;
        }
    }
}
