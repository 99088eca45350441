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
    /** The star (zodiac sign) pinyin of each month's first days; the next one starts on ZODIAC_START_DAYS. */
    private static final String[] ZODIAC_PY = {"mojie", "shuiping", "shuangyu", "baiyang", "jinniu", "shuangzi",
            "juxie", "shizi", "chunv", "tiancheng", "tianxie", "sheshou", "mojie"};
    private static final int[] ZODIAC_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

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

    /** E.g. "2024-07-16". */
    public static String DateToStrByDefault(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The pinyin of the star (zodiac sign) of the date, e.g. "baiyang" for April 4th. */
    public static String getZodiacPY(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day < ZODIAC_START_DAYS[month] ? ZODIAC_PY[month] : ZODIAC_PY[month + 1];
    }

    public static int parseYyyy(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR);
    }

    /** E.g. "0716", the form of the festivals' date keys. */
    public static String parseMmDd(Date date) {
        return new SimpleDateFormat("MMdd", Locale.CHINA).format(date);
    }

    /** The solar term falling on the day (e.g. "小寒"), or "". */
    public static String isHanshu(Date date) {
        return SolarTermUtils.termOf(date);
    }
}
