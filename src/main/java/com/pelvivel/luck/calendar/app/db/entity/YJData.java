package com.pelvivel.luck.calendar.app.db.entity;

/**
 * A day's good (yi) and bad (ji) activities, each a space-separated list.
 */
public class YJData {
    private final int jianChu;
    private final String yi;
    private final String ji;

    public YJData(int jianChu, String yi, String ji) {
        this.jianChu = jianChu;
        this.yi = yi;
        this.ji = ji;
    }

    public int getJianChu() {
        return jianChu;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
