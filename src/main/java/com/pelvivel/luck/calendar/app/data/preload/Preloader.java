package com.pelvivel.luck.calendar.app.data.preload;

import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.thread.TaskExecutor;

/**
 * Opens the database on a worker during the splash, so the first screen finds it ready.
 */
public class Preloader {
    private static final Preloader INSTANCE = new Preloader();

    public static Preloader getInstance() {
        return INSTANCE;
    }

    public void preload() {
        TaskExecutor.getInstance().execute(GreenDaoManager::getInstance);
    }
}
