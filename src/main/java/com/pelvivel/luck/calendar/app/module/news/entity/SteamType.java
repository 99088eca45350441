/*
 * Plain holder for a news stream type with an id, a code and a name, read and written only through
 * getters and setters.
 */
package com.pelvivel.luck.calendar.app.module.news.entity;

/**
 * A news stream type (a tab of the news feed).
 */
public class SteamType {
    /**
     * A boxed Long, so a missing id can be represented as null.
     */
    private Long id;
    private String code;
    private String name;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public SteamType() {
    }

    public SteamType(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
