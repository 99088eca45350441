/*
 * Lists the app-wide objects that screen components can ask for. DaggerAppComponent implements it,
 * and its Builder takes the application and the merged settings before build.
 */
package com.agile.frame.di.component;

import android.app.Application;

import com.agile.frame.di.module.AppModule;
import com.agile.frame.di.module.ClientModule;
import com.agile.frame.di.module.GlobalConfigModule;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.integration.IRepositoryManager;
import com.google.gson.Gson;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.OkHttpClient;

/**
 * The app-wide objects that screen components depend on. One instance per application, built by
 * AppComponentUtils.
 */
@Singleton
@Component(modules = {AppModule.class, ClientModule.class})
public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    OkHttpClient okHttpClient();

    Gson gson();

    // Both setters must be called before build; the implementation's build throws
    // IllegalStateException for either one that is missing.
    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        /**
         * The settings object is bound as a plain instance rather than installed as a module, so
         * providers receive it as an ordinary dependency.
         */
        @BindsInstance
        Builder globalConfigModule(GlobalConfigModule globalConfigModule);

        AppComponent build();
    }
}
