package com.pelvivel.luck.calendar.app.module.bless.bean;

/**
 * The lamp of a vow after incense was added.
 */
public class InviteGodLampModel {
    private int lampHours;
    private int virtues;

    public int getLampHours() {
        return lampHours;
    }

    public int getVirtues() {
        return virtues;
    }
}
