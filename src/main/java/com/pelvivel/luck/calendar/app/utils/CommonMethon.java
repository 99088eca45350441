package com.pelvivel.luck.calendar.app.utils;

import com.agile.frame.utils.SPUtils;

import android.content.Context;

import com.xiaoniu.statistic.NiuDataAPI;

import java.util.UUID;

import unnamed.DeviceInfo;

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

    /** Keeps the advertising id the OAID SDK gave. */
    public static void setOaid(String oaid) {
        SPUtils.putString(KEY_OAID, oaid);
    }

    /** Adds the hashed IMEI (when the system gives one) to the statistics' common parameters. */
    public static void reportImei(Context context) {
        String imei = DeviceInfo.getImei();
        if (!imei.isEmpty()) {
            NiuDataAPI.addEventParam("imei", DeviceInfo.hash(imei));
        }
    }

    /** The advertising id once one was fetched, else "". */
    public static String getOaid() {
        return SPUtils.getString(KEY_OAID, "");
    }
}
