package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean;

/**
 * Switch info answer, one entry per requested switch type.
 */
public class SwitchWrapper {
    private LockSettingEntity lockScreen;

    public LockSettingEntity getLockScreen() {
        return lockScreen;
    }
}
