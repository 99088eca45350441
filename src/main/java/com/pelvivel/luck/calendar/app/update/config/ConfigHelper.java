/*
 * Singleton holding app-update state: the app code, the latest upgrade entity, the manual-check
 * flag and a stored network state. It derives the local APK path from the app code, version name
 * and channel. withinRemindCycle reads per-version flags and timestamps from UpdateSpUtils to
 * decide whether now falls inside a new-version reminder interval. setAppCode and setConfig (or a
 * successful getUpgradeResponseDataEntity) must run before the path methods, which dereference the
 * entity directly.
 */
package com.pelvivel.luck.calendar.app.update.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelvivel.luck.calendar.app.update.bean.UpgradeResponseDataEntity;
import com.pelvivel.luck.calendar.app.update.constant.Constants;
import com.pelvivel.luck.calendar.app.update.utils.DownloadUtil;
import com.pelvivel.luck.calendar.app.update.utils.UpdateSpUtils;
import com.google.gson.Gson;

public class ConfigHelper {
    public int dynamicNetBeforeState;
    public UpgradeResponseDataEntity mUpgradeResponseDataEntity;
    public Gson gson = new Gson();
    public boolean isUserManualCheck = false;
    /**
     * Null until setAppCode runs; before that, the concatenations below produce the text "null".
     */
    @NonNull
    public String appCode;
    public static ConfigHelper getInstance(){
        return ConfigHolder.INSANCE;

    }
    private ConfigHelper(){
    }

    public static class ConfigHolder{
        /**
         * Created on first use of getInstance, when ConfigHolder is initialised; the JVM
         * serialises that class initialisation.
         */
        public static ConfigHelper INSANCE = new ConfigHelper();
    }
    /**
     * 是否存在本地更新文件
     */
    public boolean existNewApk(){
        // True exactly when DownloadUtil reports a current file size of -1.
        return -1L == DownloadUtil.getCurFileSize();
    }
    public String getAppCode() {
        return appCode;
    }
    /**
     * 获取当前下载到本地的新安装包路径
     */
    public String getCurFilePath() {
        // For example, app code "cal", version name "2.1.0" and channel "7" give DOWNLOAD_PATH_APK
        // + "cal_V2.1.0_7.apk".
        String apkName = getAppCode() + "_V" +
                mUpgradeResponseDataEntity.getNewVersionName() + "_" +
                mUpgradeResponseDataEntity.getChannelId() + ".apk";
        return DownloadUtil.DOWNLOAD_PATH_APK + apkName;
    }
    public String getCurFilePathMd5() {
        String apkName = getAppCode() + "_V" +
                mUpgradeResponseDataEntity.getNewVersionName() + "_" +
                mUpgradeResponseDataEntity.getChannelId() + ".apk";
        // Same name as getCurFilePath, but the file part is replaced by DownloadUtil's MD5 string
        // of it, without an .apk suffix.
        return DownloadUtil.DOWNLOAD_PATH_APK + DownloadUtil.getMD5String(apkName);
    }


    public int getDynamicNetBeforeState() {
        return dynamicNetBeforeState;
    }

    public UpgradeResponseDataEntity getUpgradeResponseDataEntity() {
        // Lazily restores the entity from JSON saved under UPGRADE_RESPONSE_DATA_ENTITY_KEY. A
        // missing or empty value returns a new blank entity without caching it, so the next call
        // reads the stored value again. Malformed JSON makes Gson throw, and that is not caught
        // here.
        if (null == mUpgradeResponseDataEntity){
            String str = UpdateSpUtils.getString(Constants.UPGRADE_RESPONSE_DATA_ENTITY_KEY, "");
            if (TextUtils.isEmpty(str)){
                return new UpgradeResponseDataEntity();
            }
            mUpgradeResponseDataEntity = gson.fromJson(str, UpgradeResponseDataEntity.class);
        }
        return mUpgradeResponseDataEntity;
    }

    /**
     * 是否强制更新
     */
    public boolean isForcedUpdate(){
        // Reads the field, not the lazy loader, so this is false until the entity has been set or
        // loaded; a forcedUpdate value of 1 means forced.
        if (null == mUpgradeResponseDataEntity) return false;
        return 1 == mUpgradeResponseDataEntity.getForcedUpdate();
    }

    /**
     * 用户手动点击检查更新
     */
    public boolean isUserManualCheck() {
        return isUserManualCheck;
    }
    public boolean isUpdate(){
        return false;
    }
    public void setAppCode(@NonNull String appCode) {
        this.appCode = appCode;
    }
    public void setConfig(UpgradeResponseDataEntity mUpgradeResponseDataEntity) {
        this.mUpgradeResponseDataEntity = mUpgradeResponseDataEntity;
    }

    public void setDynamicNetBeforeState(int dynamicNetBeforeState) {
        this.dynamicNetBeforeState = dynamicNetBeforeState;
    }

    public void setUserManualCheck(boolean userManualCheck) {
        isUserManualCheck = userManualCheck;
    }

    /**
     * 判断是否处在 新版本 提示周期内
     */
    public boolean withinRemindCycle() {
        if (null == mUpgradeResponseDataEntity) return false;
        try {
            // The flag key is per version, e.g. "cal_210" for app code "cal" and version code 210;
            // a flag still at DEFAULT_SHOW_FLAG means this version was never shown.
            int showFlag = UpdateSpUtils.getInt(getAppCode() + "_" + mUpgradeResponseDataEntity.getNewVersionCode(),
                    Constants.DEFAULT_SHOW_FLAG);
            if (Constants.DEFAULT_SHOW_FLAG == showFlag ) {
                // 从未提示过的版本不需要判断时间 >> 不在提示周期内
                return false;
            }
            // The stored check value picks a rule set: CURRENT_HINT_VALUE uses remindCycle with
            // HINT_TIME_KEY, NEXT_HINT_VALUE uses nextRemindCycle with NEXT_HINT_TIME_KEY, and any
            // other value gives false.
            int checkTime = UpdateSpUtils.getInt(Constants.CHECK_HINT_TIME_KEY, 0);
            long curTime = System.currentTimeMillis();
            if (Constants.CURRENT_HINT_VALUE == checkTime) {
                // Cycle codes: 1 means never inside, 2 means one day, 3 means remindCycleDay days,
                // 4 means always inside; any other code falls to the false below.
                switch (mUpgradeResponseDataEntity.getRemindCycle()) {
                    case 1: {
                        return false;
                    }
                    case 2: {
                        // Example: last hint 10 hours ago is less than MS_EVERYDAY, so true. With
                        // no stored time, the default 0 makes the elapsed time the whole epoch, so
                        // false.
                        if (curTime - UpdateSpUtils.getLong(Constants.HINT_TIME_KEY, 0) >= Constants.MS_EVERYDAY) {
                            // 大于一天 >> 不在提示周期内
                            return false;
                        } else {
                            // 小于一天 >> 在提示周期内
                            return true;
                        }
                    }
                    case 3: {
                        // With remindCycleDay 3, this stays true until three days' worth of
                        // milliseconds have passed since the stored hint time; a day count of 0
                        // makes the threshold 0.
                        if (curTime - UpdateSpUtils.getLong(Constants.HINT_TIME_KEY, 0)
                                >= Constants.MS_EVERYDAY * mUpgradeResponseDataEntity.getRemindCycleDay()) {
                            // 大于提示天数 >> 不在提示周期内
                            return false;
                        } else {
                            // 小于提示天数 >> 在提示周期内
                            return true;
                        }
                    }
                    case 4: {
                        return true;
                    }
                }
                return false;
            } else if (Constants.NEXT_HINT_VALUE == checkTime) {
                switch (mUpgradeResponseDataEntity.getNextRemindCycle()) {
                    case 1: {
                        return false;
                    }
                    case 2: {
                        if (curTime - UpdateSpUtils.getLong(Constants.NEXT_HINT_TIME_KEY, 0) >= Constants.MS_EVERYDAY) {
                            // 大于一天 >> 不在提示周期内
                            return false;
                        } else {
                            // 小于一天 >> 在提示周期内
                            return true;
                        }
                    }
                    case 3: {
                        if (curTime - UpdateSpUtils.getLong(Constants.NEXT_HINT_TIME_KEY, 0)
                                >=
                                Constants.MS_EVERYDAY * mUpgradeResponseDataEntity.getNextRemindCycleDay()) {
                            // 大于提示天数 >> 不在提示周期内
                            return false;
                        } else {
                            // 小于提示天数 >> 在提示周期内
                            return true;
                        }
                    }
                    case 4: {
                        return true;
                    }
                    // Unlike the current-cycle branch, an unknown next-cycle code counts as inside
                    // the cycle.
                    default: {
                        // 默认每次均提示
                        return true;
                    }
                }
            } else {
                // 默认不处在提示间隔时间内
                return false;
            }

        } catch (Exception e) {
            // Any exception from the preference reads or entity getters is logged, and the method
            // then returns true, treating the failure as inside the cycle.
            e.printStackTrace();
        }
        return true;
    }
}
