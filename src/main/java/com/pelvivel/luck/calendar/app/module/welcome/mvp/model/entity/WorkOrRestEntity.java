package com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity;

import java.util.List;

/**
 * Days off and extra working days, as "yyyy-MM-dd" dates.
 */
public class WorkOrRestEntity {
    private List<String> rests;
    private List<String> works;

    public List<String> getRests() {
        return rests;
    }

    public List<String> getWorks() {
        return works;
    }
}
