package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

/**
 * The vow after a lamp was lit or a god invited.
 */
public class BlessLightUpBean {
    private boolean lightUp;
    private boolean pleaseGod;
    private int lampHours;
    private String gongqingName;

    public boolean isLightUp() {
        return lightUp;
    }

    public boolean isPleaseGod() {
        return pleaseGod;
    }

    public int getLampHours() {
        return lampHours;
    }

    public String getGongqingName() {
        return gongqingName;
    }
}
