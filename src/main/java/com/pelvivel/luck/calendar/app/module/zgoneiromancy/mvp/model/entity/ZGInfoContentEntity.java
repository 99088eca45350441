package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity;

/**
 * A dream's interpretation: its title and the content as HTML.
 */
public class ZGInfoContentEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
