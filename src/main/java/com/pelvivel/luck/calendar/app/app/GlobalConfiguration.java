/*
 * Fills the framework's global config builder once. The base URL, converters and interceptors all
 * come from one DefaultHttpConfig instance, and the OkHttp callback reads that same instance
 * later. Image loading and error reporting are set here as well.
 */
package com.pelvivel.luck.calendar.app.app;

import android.content.Context;

import com.agile.frame.di.module.GlobalConfigModule;
import com.agile.frame.integration.ConfigModule;
import com.agile.frame.utils.LogUtils;
import com.pelvivel.luck.calendar.app.base.http.interceptor.ApiEventInterceptor;

import app.net.config.DefaultHttpConfig;
import app.net.config.HttpConfig;
import app.weather.imageloader.GlideImageLoader;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.Interceptor;
import retrofit2.Converter;

/**
 * The app's settings for the framework (named in the manifest): the HTTP client from
 * DefaultHttpConfig with the header interceptor after its own, then the Domain-Name routing; Glide
 * for images; errors logged.
 */
public class GlobalConfiguration implements ConfigModule {
    private static final String TAG = "GlobalConfiguration";

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        HttpConfig httpConfig = new DefaultHttpConfig();
        builder.baseurl(httpConfig.getBaseUrl());
        for (Converter.Factory factory : httpConfig.getConverter()) {
            builder.addConverterFactory(factory);
        }
        // The config's own interceptors are added first, so ApiEventInterceptor below is
        // registered after them.
        for (Interceptor interceptor : httpConfig.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        builder.addInterceptor(new ApiEventInterceptor())
                .imageLoaderStrategy(new GlideImageLoader())
                .responseErrorListener((ctx, t) -> LogUtils.e(TAG, "request failed: " + t))
                .okhttpConfiguration((ctx, okBuilder) -> {
                    // The cache and hostname verifier are applied only when the config supplies
                    // them; otherwise OkHttp keeps its defaults.
                    if (httpConfig.getCache() != null) {
                        okBuilder.cache(httpConfig.getCache());
                    }
                    if (httpConfig.getHostnameVerifier() != null) {
                        okBuilder.hostnameVerifier(httpConfig.getHostnameVerifier());
                    }
                    // Hooks RetrofitUrlManager into the client builder so that each request's
                    // Domain-Name header can swap in that domain's base URL.
                    RetrofitUrlManager.getInstance().with(okBuilder);
                });
    }
}
