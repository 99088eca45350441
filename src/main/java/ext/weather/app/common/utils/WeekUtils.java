/*
 * Names a date's weekday in the default time zone; null gives "".
 */
package ext.weather.app.common.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The week day's name of a date ("周一").
 */
public class WeekUtils {
    private static final String[] NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getWeekName(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so minus one indexes NAMES.
        return NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
