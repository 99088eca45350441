package com.pelvivel.luck.calendar.app.module.home.model.entity;

/**
 * A festival shown on the home page: its name, its type (1 a public holiday, 3 other) and code.
 */
public class FestivalEntity {
    private String name;
    private int festivalType;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFestivalType() {
        return festivalType;
    }

    public void setFestivalType(int festivalType) {
        this.festivalType = festivalType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
