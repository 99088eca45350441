package com.pelvivel.luck.calendar.app.module.bless.bean;

import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;

import java.util.List;

/**
 * The lamp prices of a vow category: how long a lamp burns for how many virtues.
 */
public class VowConfigModel {
    private String vowConfigType;
    private List<VowConfigItemEntity> list;

    public String getVowConfigType() {
        return vowConfigType;
    }

    public List<VowConfigItemEntity> getList() {
        return list;
    }
}
