/*
 * Builds and caches one AppComponent per Application object, under a class-wide lock. If
 * BaseApplication has no context yet, the application is stored there. Every ConfigModule that
 * ManifestParser.parse returns writes into one shared GlobalConfigModule builder, and the
 * component is built from it.
 */
package com.agile.frame.utils;

import android.app.Application;
import android.content.Context;

import com.agile.frame.app.BaseApplication;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.di.component.DaggerAppComponent;
import com.agile.frame.di.module.GlobalConfigModule;
import com.agile.frame.integration.ConfigModule;
import com.agile.frame.integration.ManifestParser;

/**
 * Builds the one AppComponent of the running application from the ConfigModules named in the
 * manifest, and hands it to every screen.
 */
public final class AppComponentUtils {
    private static Application sApplication;
    private static AppComponent sAppComponent;

    private AppComponentUtils() {
    }

    public static synchronized AppComponent obtainAppComponentFromContext(Context context) {
        // Any context maps to its application, so an activity and a service of the same app share
        // the cached component.
        Application application = (Application) context.getApplicationContext();
        if (BaseApplication.getContext() == null) {
            BaseApplication.setContext(application);
        }
        // Rebuilds when nothing is cached or when a different Application instance asks (compared
        // by reference); the same instance gets the cached component back.
        if (sAppComponent == null || sApplication != application) {
            GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
            for (ConfigModule module : ManifestParser.parse(application)) {
                module.applyOptions(application, builder);
            }
            sAppComponent = DaggerAppComponent.builder()
                    .application(application)
                    .globalConfigModule(builder.build(application))
                    .build();
            sApplication = application;
            sAppComponent.appManager();
        }
        return sAppComponent;
    }
}
