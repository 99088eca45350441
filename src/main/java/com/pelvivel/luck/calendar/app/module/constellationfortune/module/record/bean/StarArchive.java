package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean;

/**
 * A star's archive for one sex from /fortune/starArchive; the content is rich text (HTML).
 */
public class StarArchive {
    private String star;
    private String starName;
    private int sex;
    private String title;
    private String content;

    public String getStar() {
        return star;
    }

    public String getStarName() {
        return starName;
    }

    public int getSex() {
        return sex;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
