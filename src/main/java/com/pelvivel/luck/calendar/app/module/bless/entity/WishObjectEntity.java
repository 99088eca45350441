package com.pelvivel.luck.calendar.app.module.bless.entity;

/**
 * A person a wish of the guide is made for.
 */
public class WishObjectEntity {
    public String name;
    public boolean isSelected;

    public WishObjectEntity(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }
}
