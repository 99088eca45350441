package com.pelvivel.luck.calendar.app.db.entity;

/**
 * The almanac index of a day: its sexagenary number (0 甲子 .. 59 癸亥) and its officer of the
 * twelve (0 建, 1 除 .. 11 闭), by which the good and bad activities are looked up.
 */
public class IndexTable {
    private final String date;
    private final int ganZhi;
    private final int jianChu;

    public IndexTable(String date, int ganZhi, int jianChu) {
        this.date = date;
        this.ganZhi = ganZhi;
        this.jianChu = jianChu;
    }

    public String getDate() {
        return date;
    }

    public int getGanZhi() {
        return ganZhi;
    }

    public int getJianChu() {
        return jianChu;
    }
}
