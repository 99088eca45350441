package common.weather.module.core.utils.report;

import android.content.Context;

import lib.common.core.utils.Logger;

/**
 * Reports how many forecast days a city's page received (to the log: no statistics service here).
 */
public class DaysReporter {
    private static final DaysReporter INSTANCE = new DaysReporter();

    public static DaysReporter getInstance(Context context) {
        return INSTANCE;
    }

    public void reportDays16(int count, String areaCode) {
        Logger.info("DaysReporter", "days16 " + areaCode + ": " + count);
    }
}
