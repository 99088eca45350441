package com.pelvivel.luck.calendar.app.module.news.entity;

/**
 * A news stream type (a tab of the news feed).
 */
public class SteamType {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
