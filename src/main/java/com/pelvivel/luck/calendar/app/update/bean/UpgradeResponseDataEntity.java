/*
 * Holds the latest version offer as the server returns it. VersionUpgradeHelper compares
 * newVersionCode with the installed code, titles the dialog with newVersionName, shows versionDesc
 * as the message and downloads from downloadUrl.
 */
package com.pelvivel.luck.calendar.app.update.bean;

/**
 * The newest version the server offers (/versionSdk/getLastVersion).
 * remindCycle / nextRemindCycle: 1 prompt every time, 2 once a day, 3 once per remindCycleDay
 * days, 4 never again (see ConfigHelper.withinRemindCycle).
 */
public class UpgradeResponseDataEntity {
    private String newVersionName;
    /**
     * Compared with the installed version code; the offer goes on only when this value is greater.
     */
    private int newVersionCode;
    private String channelId;
    private int forcedUpdate;
    private int remindCycle;
    private int remindCycleDay;
    private int nextRemindCycle;
    private int nextRemindCycleDay;
    /**
     * Passed to UpdateManger.download when the user confirms.
     */
    private String downloadUrl;
    private String versionDesc;

    public String getNewVersionName() {
        return newVersionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public int getRemindCycle() {
        return remindCycle;
    }

    public int getRemindCycleDay() {
        return remindCycleDay;
    }

    public int getNextRemindCycle() {
        return nextRemindCycle;
    }

    public int getNextRemindCycleDay() {
        return nextRemindCycleDay;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionDesc() {
        return versionDesc;
    }
}
