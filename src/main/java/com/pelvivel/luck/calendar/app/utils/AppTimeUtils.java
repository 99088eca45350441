package com.pelvivel.luck.calendar.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the app.
 */
public class AppTimeUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** E.g. "07月16日". */
    public static String getMmDdsByDateWeather() {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date());
    }

    /** E.g. "周三". */
    public static String getWeekDay() {
        return WEEK_DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whether now lies between the two times ("yyyy-MM-dd HH:mm:ss"); a missing or unreadable time
     * gives false.
     */
    public static boolean isTimeEffect(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
            long now = System.currentTimeMillis();
            return now >= format.parse(startTime).getTime() && now <= format.parse(endTime).getTime();
        } catch (ParseException e) {
            return false;
        }
    }
}
