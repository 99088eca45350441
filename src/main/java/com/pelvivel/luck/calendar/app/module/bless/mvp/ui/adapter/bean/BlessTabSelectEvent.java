package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean;

/**
 * The vow type chosen (in the guide or a tab), so the other parts of the page follow it.
 */
public class BlessTabSelectEvent {
    private final String vowType;

    public BlessTabSelectEvent(String vowType) {
        this.vowType = vowType;
    }

    public String getVowType() {
        return vowType;
    }
}
