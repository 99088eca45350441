package app.utils;

public class TimeUtils {
    /** Whether at least the given number of days lie between last and now (both epoch ms). */
    public static boolean isIntervalElapsed(long now, long last, int days) {
        return now - last >= days * 24L * 60 * 60 * 1000;
    }
}
