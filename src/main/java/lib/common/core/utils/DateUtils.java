/*
 * Each method is static and builds a new SimpleDateFormat per call, so no formatter is shared
 * between threads. Some methods use Locale.CHINA and others the default locale. All of them work
 * in the default time zone.
 */
package lib.common.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the weather code formats and compares them.
 */
public class DateUtils {
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** "HH:mm" of now. */
    public static String getCurrentTime() {
        return format("HH:mm", new Date());
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static boolean isSameDay(Date a, Date b) {
        // If either date is null the answer is false; no error is thrown.
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        // Compares year and day-of-year in the default time zone. For example, 31 Dec 23:59 and 1
        // Jan 00:01 differ in both fields.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** A "yyyy-MM-dd[ HH:mm:ss]" text as a date, or null. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Only the first ten characters are parsed, so any time part is dropped and the result
            // is midnight of that day. The format is lenient by default, so an out-of-range month
            // or day rolls over instead of failing.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The time now, "HH:mm". */
    public static String getNowTime() {
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new Date());
    }

    /** Today, "yyyy-MM-dd". */
    public static String getToday() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date());
    }

    /** "MM/dd" of the date ("" for none). */
    public static String getMonthDay(Date date) {
        return date == null ? "" : new java.text.SimpleDateFormat("MM/dd", java.util.Locale.getDefault()).format(date);
    }
}
