package com.agile.frame.app;

import android.app.Application;
import android.content.Context;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;

/**
 * The framework's application: keeps the application context for the static helpers and builds
 * the AppComponent on start, which also starts tracking activities.
 */
public class BaseApplication extends Application {
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        getAppComponent();
    }

    public AppComponent getAppComponent() {
        return AppComponentUtils.obtainAppComponentFromContext(this);
    }
}
