package com.agile.frame.integration;

import android.content.Context;

import com.agile.frame.di.module.GlobalConfigModule;

/**
 * The app's settings for the framework (base URL, interceptors, image loader, error listener).
 * Declared in the manifest's application as meta-data whose name is the class and whose value is
 * "ConfigModule"; read once when the AppComponent is built.
 */
public interface ConfigModule {
    void applyOptions(Context context, GlobalConfigModule.Builder builder);
}
