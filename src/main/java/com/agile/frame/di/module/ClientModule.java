/*
 * Builds the HTTP stack from the merged settings: an OkHttp client with fixed timeouts, the app's
 * interceptors and an optional extra configuration step; a Retrofit over that client with RxJava2
 * call adapters; and the RxErrorHandler that reports errors to the configured listener.
 */
package com.agile.frame.di.module;

import android.app.Application;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one OkHttp client, the one Retrofit and the RxErrorHandler from the app's settings.
 */
@Module
public class ClientModule {
    /**
     * Seconds, applied to connect, read and write alike.
     */
    private static final int TIME_OUT = 10;

    @Singleton
    @Provides
    public static OkHttpClient provideClient(Application application, GlobalConfigModule config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        // Added in list order before okhttpConfiguration runs, so that hook sees these
        // interceptors already in place and can still change the timeouts.
        for (Interceptor interceptor : config.interceptors) {
            builder.addInterceptor(interceptor);
        }
        if (config.okhttpConfiguration != null) {
            config.okhttpConfiguration.configOkhttp(application, builder);
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public static Retrofit provideRetrofit(OkHttpClient client, GlobalConfigModule config, Gson gson) {
        // GlobalConfigModule.build ensures baseUrl is non-null; Retrofit throws
        // IllegalArgumentException here if the string is not a valid HTTP URL.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        for (Converter.Factory factory : config.converterFactories) {
            builder.addConverterFactory(factory);
        }
        // The Gson converter is added only when the ConfigModules added none, so once any custom
        // factory is added, Gson is absent unless that list includes it.
        if (config.converterFactories.isEmpty()) {
            builder.addConverterFactory(GsonConverterFactory.create(gson));
        }
        return builder.build();
    }

    @Singleton
    @Provides
    public static RxErrorHandler provideRxErrorHandler(Application application, GlobalConfigModule config) {
        // The listener is never null, because GlobalConfigModule replaces a missing one with
        // ResponseErrorListener.EMPTY.
        return RxErrorHandler.builder()
                .with(application)
                .responseErrorListener(config.responseErrorListener)
                .build();
    }
}
