package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

/**
 * Tells the bless page that something about the user's vows changed, so it loads them again.
 */
public class BlessEvent {
    public static final int CODE_WISH = 1;
    public static final int CODE_LIGHT_UP = 2;
    public static final int CODE_PLEASE_GOD = 3;
    public static final int CODE_DELETE_BLESS = 4;
    public static final int CODE_LAMP_ADD = 5;
    public static final int CODE_GOD_ADD = 6;
    public static final int CODE_NOTIFY = 7;

    private final Integer code;

    public BlessEvent(int code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
