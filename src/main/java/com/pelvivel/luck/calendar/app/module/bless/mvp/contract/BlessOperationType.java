package com.pelvivel.luck.calendar.app.module.bless.mvp.contract;

/**
 * The groups of the dispel-doubts (测算) operation slots, each shown under its title.
 */
public enum BlessOperationType {
    QINGGAN("情感"), SHIYE("事业"), MINGYUE("命运"), JIEMI("解密");

    private final String title;

    BlessOperationType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
