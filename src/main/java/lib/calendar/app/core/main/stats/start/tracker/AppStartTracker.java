package lib.calendar.app.core.main.stats.start.tracker;

import android.os.SystemClock;

/**
 * Keeps the process start time, so the time to the first screen can be measured.
 */
public class AppStartTracker {
    private static final AppStartTracker INSTANCE = new AppStartTracker();

    private long startTime;
    private long startUptime;

    public static AppStartTracker getInstance() {
        return INSTANCE;
    }

    public void recordStart(long timeMillis) {
        startTime = timeMillis;
        startUptime = SystemClock.uptimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Milliseconds since recordStart.
     */
    public long elapsed() {
        return SystemClock.uptimeMillis() - startUptime;
    }
}
