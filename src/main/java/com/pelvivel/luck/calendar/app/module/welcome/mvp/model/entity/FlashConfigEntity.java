package com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity;

/**
 * Splash picture of the common config, shown between its two times ("yyyy-MM-dd HH:mm:ss").
 */
public class FlashConfigEntity {
    private String effectStartTime;
    private String effectEndTime;
    private String screenPic;

    public String getEffectStartTime() {
        return effectStartTime;
    }

    public String getEffectEndTime() {
        return effectEndTime;
    }

    public String getScreenPic() {
        return screenPic;
    }
}
