package com.pelvivel.luck.calendar.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time helpers of the app.
 */
public class AppTimeUtils {
    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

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
