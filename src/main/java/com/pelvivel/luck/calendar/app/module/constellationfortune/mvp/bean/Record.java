package com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean;

/**
 * A person's record (archive) for the constellation pages: name, birthday (epoch milliseconds)
 * and sex (1 male, 2 female). The one with isDefault 1 is shown.
 */
public class Record {
    private Long id;
    private int isDefault;
    private String name;
    private long brithday;
    private int sex;
    /** Set on the stand-in record shown while none is saved; not stored. */
    public boolean isDemo;

    public Record() {
    }

    public Record(Long id, int isDefault, String name, long brithday, int sex) {
        this.id = id;
        this.isDefault = isDefault;
        this.name = name;
        this.brithday = brithday;
        this.sex = sex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getBrithday() {
        return brithday;
    }

    public void setBrithday(long brithday) {
        this.brithday = brithday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
