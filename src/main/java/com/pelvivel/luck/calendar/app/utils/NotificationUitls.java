/*
 * Opens this app's page in the system notification settings, started from MainApp's context.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.pelvivel.luck.calendar.app.app.MainApp;

/**
 * Opens the system's notification settings of this app.
 */
public class NotificationUitls {
    public static void toSetingByNotification() {
        Context context = MainApp.getContext();
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK is needed to start an activity from a context that is not an activity; without
        // it the start fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
