package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity;

import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;

import java.util.List;

/**
 * Categories changed since the request's timestamp, those deleted since, and whether the list is
 * the whole set (isAll 1).
 */
public class ZGCategoryListEntity {
    private List<CategoryListDB> categoryInfo;
    private List<CategoryListDB> deleteInfo;
    private int isAll;

    public List<CategoryListDB> getCategoryInfo() {
        return categoryInfo;
    }

    public List<CategoryListDB> getDeleteInfo() {
        return deleteInfo;
    }

    public int getIsAll() {
        return isAll;
    }
}
