/*
 * Holds only a title, read by getTitle, with no setter.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity;

/**
 * A hot dream.
 */
public class ZGOneiromancyHotEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
