package com.pelvivel.luck.calendar.app.lifecyler;

import android.app.Activity;

/**
 * Hears the app going to the background (no activity started) and coming back.
 */
public interface LifecycleListener {
    void onBecameBackground(String activityName);

    void onBecameForeground(Activity activity);
}
