package com.pelvivel.luck.calendar.app.utils;

import com.agile.frame.utils.SPUtils;

import java.util.UUID;

/**
 * Device identifiers the requests carry.
 */
public final class CommonMethon {
    private static final String KEY_UUID = "common_uuid";
    private static final String KEY_OAID = "common_oaid";

    private CommonMethon() {
    }

    /** A random id made on first use and kept. */
    public static String getUUID() {
        String uuid = SPUtils.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SPUtils.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /** The advertising id once one was fetched, else "". */
    public static String getOaid() {
        return SPUtils.getString(KEY_OAID, "");
    }
}
