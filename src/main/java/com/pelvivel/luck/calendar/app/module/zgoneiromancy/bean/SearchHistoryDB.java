package com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean;

/**
 * A dream opened from the search results, kept under the dream's own id.
 */
public class SearchHistoryDB {
    private Long id;
    private String title;

    public SearchHistoryDB() {
    }

    public SearchHistoryDB(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
