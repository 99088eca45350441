package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity;

import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;

import java.util.List;

/**
 * Dreams changed since the request's timestamp, those deleted since, and whether the list is the
 * whole set (isAll 1).
 */
public class ZGDreamInfoListEntity {
    private List<DreamInfoDB> dreamInfo;
    private List<DreamInfoDB> deleteInfo;
    private int isAll;

    public List<DreamInfoDB> getDreamInfo() {
        return dreamInfo;
    }

    public List<DreamInfoDB> getDeleteInfo() {
        return deleteInfo;
    }

    public int getIsAll() {
        return isAll;
    }
}
