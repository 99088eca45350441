/*
 * Holds the 16-day forecast as Gson reads it, one DaysEntity per date, and derives the texts a day
 * card shows from those fields: range strings, sky texts through RealTimeWeatherDesc, and a night
 * flag from the device clock. Entries compare by date alone.
 */
package com.pelvivel.jk.weather.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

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
        @SerializedName("temperature")
        public String nowTemperature;
        public String windDirection;
        public String windScope;
        public double aqi;
        /** The day's range, read from maxTemper/minTemper. */
        public transient Range temperature = new Range();
        /** The sky texts of the day and of the night. */
        public SkyCon skyCon;

        /**
         * As an inner class, Range reads the entry's current maxTemper and minTemper on each call
         * rather than keeping copies. Being transient, its field is skipped by Gson and is filled
         * by the field initializer when an entry is constructed.
         */
        public class Range implements Serializable {
            public int getMax() {
                return maxTemper;
            }

            public int getMin() {
                return minTemper;
            }
        }

        public static class SkyCon implements Serializable {
            public String descOfDay;
            public String descOfNight;
        }

        /** Night from 18:00 on the device clock. */
        public boolean isNight() {
            // e.g. 17:59 gives false, 18:00 and 23:00 give true, and 02:00 gives false, since only
            // the hours 18 to 23 count.
            return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 18;
        }

        /** "min~max°" */
        public String getTemperRang() {
            // e.g. minTemper 3 and maxTemper 12 give "3~12°".
            return minTemper + "~" + maxTemper + "°";
        }

        /** The day's words ("今天", "明天", or the week day). */
        public String dateInfo;

        public java.util.Date getCurDate() {
            return lib.common.core.utils.DateUtils.parseDate(date);
        }

        public String getNightDesc() {
            // Falls back to the day text when there is no night text; the day text is in turn
            // empty for a missing or unknown sky code.
            return skyCon != null && skyCon.descOfNight != null ? skyCon.descOfNight : getDayDesc();
        }

        /**
         * Both icon methods return fixed drawables, whatever the sky code.
         */
        public int getDayWeatherIcon() {
            return com.pelvivel.luck.calendar.app.R.drawable.zx_weather_icon_day;
        }

        public int getNightWeatherIcon() {
            return com.pelvivel.luck.calendar.app.R.drawable.zx_weather_icon_night;
        }

        public String getMaxTemperStr() {
            return maxTemper + "°";
        }

        public String getMinTemperStr() {
            return minTemper + "°";
        }

        public String getAqiDesc() {
            return sdk.weather.app.main.utils.AqiFormatter.format(aqi);
        }

        public String getSkyconDesc() {
            return getDayDesc();
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindScope() {
            return windScope;
        }

        public double getAqi() {
            return aqi;
        }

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
            return nowTemperature;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DaysEntity)) {
                return false;
            }
            DaysEntity that = (DaysEntity) o;
            // Two entries with the same date are equal whatever their other fields, and two with
            // no date are equal too. hashCode uses the same date, so a set keeps one entry per
            // day.
            return date != null ? date.equals(that.date) : that.date == null;
        }

        @Override
        public int hashCode() {
            return date != null ? date.hashCode() : 0;
        }
    }
}
