package com.pelvivel.luck.calendar.app.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The 24 solar terms of the years 2001-2099 (the day each falls on, by the "Y*D+C-L" rule) and the
 * earthly branch of the solar month a day lies in.
 */
public final class SolarTermUtils {
    /** In calendar order, two a month from January: 小寒 and 大寒 in January, and so on. */
    public static final String[] NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    private static final double[] C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
            5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    private SolarTermUtils() {
    }

    /** The day of the month of term index (0..23) in the year. */
    public static int termDay(int year, int index) {
        int y = year % 100;
        // 小寒, 大寒, 立春 and 雨水 count the leap days before the year's own February.
        int leaps = index < 4 ? (y - 1) / 4 : y / 4;
        return (int) Math.floor(y * 0.2422 + C[index]) - leaps;
    }

    /** The term falling on the day, or "". */
    public static String termOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        for (int index = month * 2; index <= month * 2 + 1; index++) {
            if (termDay(c.get(Calendar.YEAR), index) == day) {
                return NAMES[index];
            }
        }
        return "";
    }

    /**
     * The earthly branch (0 子 .. 11 亥) of the solar month of the day: the month starts on the
     * first term of each calendar month (立春 opens 寅, 2).
     */
    public static int monthBranch(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        int branch = (month + 1) % 12;
        if (c.get(Calendar.DAY_OF_MONTH) < termDay(c.get(Calendar.YEAR), month * 2)) {
            branch = (branch + 11) % 12;
        }
        return branch;
    }

    /** The sexagenary number of the day (0 甲子 .. 59 癸亥); 1900-01-01 was 甲戌 (10). */
    public static int dayGanZhi(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(1900, Calendar.JANUARY, 1);
        c.set(Calendar.HOUR_OF_DAY, 12);
        long days = Math.round((c.getTimeInMillis() - base.getTimeInMillis() - 12 * 3600_000L) / 86_400_000.0);
        return (int) (((days + 10) % 60 + 60) % 60);
    }
}
