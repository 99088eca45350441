/*
 * Holds a dream's title and the id of the category it belongs to, and is mutable through setters.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean;

/**
 * A dream title of a category.
 */
public class DreamInfoDB {
    private Long id;
    private String title;
    /**
     * The category id is a primitive long, so it is never null and reads 0 when unset, whereas id
     * is a boxed Long that can be null.
     */
    private long categoryId;

    public DreamInfoDB() {
    }

    public DreamInfoDB(Long id, String title, long categoryId) {
        this.id = id;
        this.title = title;
        this.categoryId = categoryId;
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

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
