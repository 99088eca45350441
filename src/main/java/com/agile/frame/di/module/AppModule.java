/*
 * Provides the app-wide Gson, activity tracker, repository manager and image loader;
 * DaggerAppComponent wraps each method in a memoized provider.
 */
package com.agile.frame.di.module;

import android.app.Application;

import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.integration.RepositoryManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The app-wide objects besides the HTTP client.
 */
@Module
public class AppModule {

    @Singleton
    @Provides
    public static Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Singleton
    @Provides
    public static AppManager provideAppManager(Application application) {
        // AppManager is a process-wide singleton; init registers its lifecycle callbacks on this
        // application and returns the same manager.
        return AppManager.getAppManager().init(application);
    }

    @Singleton
    @Provides
    public static IRepositoryManager provideRepositoryManager(Provider<Retrofit> retrofit, Application application) {
        // Takes a Provider so that Retrofit is built on the first service request, not here.
        return new RepositoryManager(retrofit, application);
    }

    @Singleton
    @Provides
    public static ImageLoader provideImageLoader(GlobalConfigModule config) {
        // loaderStrategy is null when no ConfigModule set one; ImageLoader checks for that only
        // when an image is loaded or cleared.
        return new ImageLoader(config.loaderStrategy);
    }
}
