package com.pelvivel.luck.calendar.app.module.bless.entity;

/**
 * A saved wish: its text and its targets (names joined by commas).
 */
public class BlessDetailResp {
    private String vowInfoCode;
    private String vowType;
    private String vowContent;
    private String vowObject;

    public String getVowInfoCode() {
        return vowInfoCode;
    }

    public String getVowType() {
        return vowType;
    }

    public String getVowContent() {
        return vowContent;
    }

    public String getVowObject() {
        return vowObject;
    }
}
