package com.pelvivel.luck.calendar.app.module.home.model.entity;

/**
 * Events posted on the app's event bus as they are.
 */
public enum EventBusTag {
    REFRESH_USER_INFO,
    STEAMTYPECHANGE
}
