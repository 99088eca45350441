/*
 * Plain id and name holder that can be built empty and filled by setters, or filled at once by the
 * two-argument constructor.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean;

/**
 * A dream category.
 */
public class CategoryListDB {
    /**
     * Boxed, so the id can be null.
     */
    private Long id;
    private String name;

    public CategoryListDB() {
    }

    public CategoryListDB(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
