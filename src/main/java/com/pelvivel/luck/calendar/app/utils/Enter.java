/*
 * Starts MainActivity with the wanted tab in EXTRA_TAB; the two public methods differ only in the
 * tab constant they pass.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.Intent;

import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;

/**
 * Opens the main screen on a tab from anywhere (also from outside the app's task).
 */
public class Enter {

    public static void gotoMainActivityCalendarTab(Context context) {
        gotoMainActivityTab(context, MainActivity.TAB_CALENDAR);
    }

    public static void gotoMainActivityWeatherTab(Context context) {
        gotoMainActivityTab(context, MainActivity.TAB_WEATHER);
    }

    private static void gotoMainActivityTab(Context context, String tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_TAB, tab);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TOP removes any activities
        // above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
