package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings kept in the default MMKV store.
 */
public class MMKVSpUtils {

    public static void init(Context context) {
        MMKV.initialize(context);
    }

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mmkv().decodeBool(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        mmkv().encode(key, value);
    }

    public static String getString(String key, String defValue) {
        return mmkv().decodeString(key, defValue);
    }

    public static void putString(String key, String value) {
        mmkv().encode(key, value);
    }

    public static int getInt(String key, int defValue) {
        return mmkv().decodeInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        mmkv().encode(key, value);
    }

    public static long getLong(String key, long defValue) {
        return mmkv().decodeLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        mmkv().encode(key, value);
    }
}
