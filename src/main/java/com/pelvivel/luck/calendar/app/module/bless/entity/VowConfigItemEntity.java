package com.pelvivel.luck.calendar.app.module.bless.entity;

/**
 * One lamp duration of the price list; a disabled one cannot be chosen.
 */
public class VowConfigItemEntity {
    public String vowConfigCode;
    public int totalHours;
    public int virtues;
    public boolean enable;
    public boolean isSelect;
}
