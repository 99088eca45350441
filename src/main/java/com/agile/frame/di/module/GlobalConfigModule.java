/*
 * Holds the settings that every ConfigModule writes into one shared Builder, frozen by build into
 * public final fields for ClientModule and AppModule. Only the base URL is required. A missing
 * error listener becomes ResponseErrorListener.EMPTY, while a missing image strategy or client
 * hook stays null, and the consumers check for that. The two lists are handed over by reference
 * from the builder.
 */
package com.agile.frame.di.module;

import android.app.Application;
import android.content.Context;

import com.agile.frame.http.imageloader.BaseImageLoaderStrategy;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;

/**
 * What the app's ConfigModules set: the base URL, the client's interceptors and extra settings,
 * Retrofit's converters, the image-loading strategy and the listener that sees every error.
 */
public class GlobalConfigModule {
    /**
     * Never null after build.
     */
    public final String baseUrl;
    public final List<Interceptor> interceptors;
    public final List<Converter.Factory> converterFactories;
    /**
     * May be null; ImageLoader checks it only when an image is loaded or cleared.
     */
    public final BaseImageLoaderStrategy loaderStrategy;
    public final ResponseErrorListener responseErrorListener;
    public final OkhttpConfiguration okhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.baseUrl = builder.baseUrl;
        // These are the builder's own ArrayLists, not copies.
        this.interceptors = builder.interceptors;
        this.converterFactories = builder.converterFactories;
        this.loaderStrategy = builder.loaderStrategy;
        // Defaulting here means consumers such as ClientModule never get a null listener.
        this.responseErrorListener = builder.responseErrorListener == null
                ? ResponseErrorListener.EMPTY : builder.responseErrorListener;
        // May be null; ClientModule then skips the extra configuration step.
        this.okhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called last while the client is built, with a builder that already holds the timeouts and
     * interceptors.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    public static final class Builder {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private BaseImageLoaderStrategy loaderStrategy;
        private ResponseErrorListener responseErrorListener;
        private OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        /**
         * Required: build throws IllegalStateException if this was never set.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Interceptors run in the order they are added. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * Adding any factory here removes ClientModule's default Gson converter.
         */
        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder imageLoaderStrategy(BaseImageLoaderStrategy loaderStrategy) {
            this.loaderStrategy = loaderStrategy;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.responseErrorListener = listener;
            return this;
        }

        /** Runs after the interceptors are added, so what it adds comes after them. */
        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        /**
         * Checks only the base URL; every other setting may be left unset.
         */
        public GlobalConfigModule build(Application application) {
            if (baseUrl == null) {
                throw new IllegalStateException("Base URL required: set it in a ConfigModule");
            }
            return new GlobalConfigModule(this);
        }
    }
}
