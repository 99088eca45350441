/*
 * Holds the lock screen switches and background address from the server answer. The switches are
 * boxed Integers, so an absent field reads as null, and unboxing one without a null check throws.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean;

/**
 * Lock screen switches from the server (1 = on) and its background picture.
 */
public class LockSettingEntity {
    private Integer isOpen;
    private Integer gongneng;
    private Integer xinxiliu;
    private Integer datuguanggao;
    private String imageUrl;

    public Integer getIsOpen() {
        return isOpen;
    }

    public Integer getGongneng() {
        return gongneng;
    }

    public Integer getXinxiliu() {
        return xinxiliu;
    }

    public Integer getDatuguanggao() {
        return datuguanggao;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
