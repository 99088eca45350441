/*
 * Holds the common config answer as private fields read only through getters. The class has no
 * setters and no constructor that takes values, so the fields can only be filled from outside the
 * class, for instance by a reflection-based JSON reader. A field left unset keeps the Java
 * default: 0 for each int, and null for flashConfig and each string.
 */
package com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity;

/**
 * The app's common config answer. Switches are 1 for on.
 */
public class CommonConfigEntity {
    /**
     * The splash picture settings are a nested object, which is null when the answer carries none.
     */
    private FlashConfigEntity flashConfig;
    private String gongjv;
    private String messageStreamConfig;
    private int adSwitch;
    private int syxsp;
    private int yunying;
    private int qifu;
    private String holidayCode;
    private String workRestCode;
    /**
     * The four show-time values are plain ints with no unit fixed here, and each reads 0 when
     * absent.
     */
    private int pushAdShowTime;
    private int pushOperationShowTime;
    private int deskAdShowTime;
    private int deskOperationShowTime;

    public FlashConfigEntity getFlashConfig() {
        return flashConfig;
    }

    public String getGongjv() {
        return gongjv;
    }

    public String getMessageStreamConfig() {
        return messageStreamConfig;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getSyxsp() {
        return syxsp;
    }

    public int getYunying() {
        return yunying;
    }

    public int getQifu() {
        return qifu;
    }

    public String getHolidayCode() {
        return holidayCode;
    }

    public String getWorkRestCode() {
        return workRestCode;
    }

    public int getPushAdShowTime() {
        return pushAdShowTime;
    }

    public int getPushOperationShowTime() {
        return pushOperationShowTime;
    }

    public int getDeskAdShowTime() {
        return deskAdShowTime;
    }

    public int getDeskOperationShowTime() {
        return deskOperationShowTime;
    }
}
