/*
 * A tab's title and its open flag. MainActivity adds the video tab only when open is true, and
 * uses its own string when the name is empty.
 */
package com.pelvivel.luck.calendar.app.module.home.entity;

/**
 * One configurable bottom tab.
 */
public class TabInfoBean {
    private String name;
    private boolean open;

    public TabInfoBean() {
    }

    public TabInfoBean(String name, boolean open) {
        this.name = name;
        this.open = open;
    }

    public String getName() {
        return name;
    }

    public boolean isOpen() {
        return open;
    }
}
