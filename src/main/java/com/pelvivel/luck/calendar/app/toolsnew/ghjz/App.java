/*
 * Once onCreate runs, keeps the running Application in the static instance field, while
 * getAppContext returns the context held by MainApp rather than this object.
 */
package com.pelvivel.luck.calendar.app.toolsnew.ghjz;

import android.app.Application;
import android.content.Context;

import com.pelvivel.luck.calendar.app.app.MainApp;

/**
 * Application.
 */
public class App extends Application {

    public static Context getAppContext() {
        return MainApp.getContext();
    }

    public static App instance;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
