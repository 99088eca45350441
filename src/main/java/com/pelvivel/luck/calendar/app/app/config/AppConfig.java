/*
 * Static accessors over MMKV storage for values taken from the startup config; objects are stored
 * as Gson JSON strings and read back through fromJson. The ad switch is the exception: it is
 * forwarded to BaseAppConfig, so it lives in SPUtils rather than MMKV. Integer flags from the
 * server are stored as booleans, with 1 meaning on.
 */
package com.pelvivel.luck.calendar.app.app.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.module.home.entity.TabConfigBean;
import com.pelvivel.luck.calendar.app.module.home.entity.TabInfoBean;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.FlashConfigEntity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

/**
 * Settings from the startup config. Objects are kept as JSON.
 */
public class AppConfig {
    private static final String KEY_FLASH_CONFIG = "flash_config";
    private static final String KEY_OFF_TOOL_MODULE = "off_tool_module";
    private static final String KEY_KS_VIDEO = "ks_video_switch";
    private static final String KEY_FIRST_LOAD_CONFIG = "first_load_config";
    private static final String KEY_PUSH_AD_TIME = "push_ad_time";
    private static final String KEY_PUSH_OP_TIME = "push_op_time";
    private static final String KEY_DESK_AD_TIME = "desk_ad_time";
    private static final String KEY_DESK_OP_TIME = "desk_op_time";
    private static final String KEY_QIFU = "qifu_switch";
    private static final String KEY_TAB_CONFIG = "tab_config";

    private static final Gson GSON = new Gson();

    public static FlashConfigEntity getFlashConfig() {
        return fromJson(MMKVSpUtils.getString(KEY_FLASH_CONFIG, ""), FlashConfigEntity.class);
    }

    public static void setFlashConfig(FlashConfigEntity flashConfig) {
        // A null config is stored as the empty string, which getFlashConfig then reads back as
        // null.
        MMKVSpUtils.putString(KEY_FLASH_CONFIG, flashConfig == null ? "" : GSON.toJson(flashConfig));
    }

    public static String getOffToolModule() {
        return MMKVSpUtils.getString(KEY_OFF_TOOL_MODULE, "");
    }

    /**
     * Stored as given, without parsing; getOffToolModule returns the raw string, or empty when
     * nothing was set.
     */
    public static void setOffToolModule(String toolJson) {
        MMKVSpUtils.putString(KEY_OFF_TOOL_MODULE, toolJson);
    }

    /**
     * The one ad switch, kept in BaseAppConfig where the ad presenter reads it.
     */
    public static boolean getAdSwitch() {
        return BaseAppConfig.getAdSwitch();
    }

    /**
     * Any value other than 1 turns ads off.
     */
    public static void setAdSwitch(int adSwitch) {
        BaseAppConfig.setAdSwitch(adSwitch);
    }

    public static boolean getKsVideoSwitch() {
        // Off until the config turns it on.
        return MMKVSpUtils.getBoolean(KEY_KS_VIDEO, false);
    }

    public static void setKsVideoSwitch(int ksVideoSwitch) {
        // Only 1 counts as on; 0, 2 or a negative value all store false.
        MMKVSpUtils.putBoolean(KEY_KS_VIDEO, ksVideoSwitch == 1);
    }

    public static boolean isFristLoadConfig() {
        // Defaults to true, so before any set call every read reports a first load.
        return MMKVSpUtils.getBoolean(KEY_FIRST_LOAD_CONFIG, true);
    }

    public static void setFristLoadConfig(boolean firstLoad) {
        MMKVSpUtils.putBoolean(KEY_FIRST_LOAD_CONFIG, firstLoad);
    }

    public static int getPushAdTime() {
        // Each of the four time values defaults to 0 when never set.
        return MMKVSpUtils.getInt(KEY_PUSH_AD_TIME, 0);
    }

    public static void setPushAdTime(int time) {
        MMKVSpUtils.putInt(KEY_PUSH_AD_TIME, time);
    }

    public static int getPushOpTime() {
        return MMKVSpUtils.getInt(KEY_PUSH_OP_TIME, 0);
    }

    public static void setPushOpTime(int time) {
        MMKVSpUtils.putInt(KEY_PUSH_OP_TIME, time);
    }

    public static int getDeskAdTime() {
        return MMKVSpUtils.getInt(KEY_DESK_AD_TIME, 0);
    }

    public static void setDeskAdTime(int time) {
        MMKVSpUtils.putInt(KEY_DESK_AD_TIME, time);
    }

    public static int getDeskOpTime() {
        return MMKVSpUtils.getInt(KEY_DESK_OP_TIME, 0);
    }

    public static void setDeskOpTime(int time) {
        MMKVSpUtils.putInt(KEY_DESK_OP_TIME, time);
    }

    public static boolean getQifuSwitch() {
        // Unlike the KS switch, this one defaults to on.
        return MMKVSpUtils.getBoolean(KEY_QIFU, true);
    }

    public static void setQifuSwitch(int qifu) {
        MMKVSpUtils.putBoolean(KEY_QIFU, qifu == 1);
    }

    public static void setTabConfig(TabConfigBean tabConfig) {
        MMKVSpUtils.putString(KEY_TAB_CONFIG, tabConfig == null ? "" : GSON.toJson(tabConfig));
    }

    public static TabConfigBean getTabConfig() {
        return fromJson(MMKVSpUtils.getString(KEY_TAB_CONFIG, ""), TabConfigBean.class);
    }

    public static TabInfoBean getVideoModule() {
        TabConfigBean tabConfig = getTabConfig();
        // Returns null when no tab config is stored or the stored one fails to parse.
        return tabConfig == null ? null : tabConfig.getVideoModule();
    }

    /**
     * Empty input and any Gson exception both become null, so every object getter here can return
     * null.
     */
    private static <T> T fromJson(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
