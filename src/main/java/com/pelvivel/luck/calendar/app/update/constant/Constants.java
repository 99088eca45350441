package com.pelvivel.luck.calendar.app.update.constant;

/**
 * Keys and values of the update prompt's bookkeeping (UpdateSpUtils).
 */
public final class Constants {
    public static final String UPGRADE_RESPONSE_DATA_ENTITY_KEY = "upgrade_response_data_entity";
    /** Value of the per-version flag "<appCode>_<versionCode>" while that version was never shown. */
    public static final int DEFAULT_SHOW_FLAG = -1;
    public static final int SHOWN_FLAG = 1;
    /** Which prompt comes next: the first (CURRENT_HINT_VALUE) or a later one (NEXT_HINT_VALUE). */
    public static final String CHECK_HINT_TIME_KEY = "check_hint_time";
    public static final int CURRENT_HINT_VALUE = 1;
    public static final int NEXT_HINT_VALUE = 2;
    public static final String HINT_TIME_KEY = "hint_time";
    public static final String NEXT_HINT_TIME_KEY = "next_hint_time";
    public static final String APK_SIZE_KEY = "downloaded_apk_size_";
    public static final long MS_EVERYDAY = 24L * 60 * 60 * 1000;

    private Constants() {
    }
}
