package com.pelvivel.luck.calendar.app.module.user.mvp.model.entity;

/**
 * The user logged in or out ("logout").
 */
public class LoginEvent {
    public final String action;

    public LoginEvent(String action) {
        this.action = action;
    }
}
