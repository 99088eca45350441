package com.pelvivel.luck.calendar.app.refactory.uibean;

/**
 * The yi (宜) and ji (忌) text of the almanac page's date.
 */
public class OldCalendarLuckBean {
    private final String yi;
    private final String ji;

    public OldCalendarLuckBean(String yi, String ji) {
        this.yi = yi;
        this.ji = ji;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
