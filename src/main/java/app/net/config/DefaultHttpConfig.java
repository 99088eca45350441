/*
 * Supplies the default HTTP setup for a Retrofit and OkHttp client: the base URL from ApiUrls, a
 * scalars-then-Gson converter list and one ServerTimeInterceptor. The constructor builds both
 * lists once, and the getters return those same list objects. Cache, hostname verifier and SSL
 * socket factory are all returned as null.
 */
package app.net.config;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.net.interceptor.ServerTimeInterceptor;
import app.api.http.base.ApiUrls;

public class DefaultHttpConfig implements HttpConfig {

    public List<Converter.Factory> converters;
    public List<Interceptor> interceptors;

    public DefaultHttpConfig() {
        initInterceptors();
        initConverters();
    }

    /**
     * 初始化 转换器
     */
    private void initConverters() {
        // If Retrofit registers these factories in list order, plain String bodies go to the
        // scalars converter and every other type falls through to Gson.
        converters = new ArrayList<>();
        // Converters keep insertion order, so the scalars converter is always ahead of Gson's.
        converters.add(ScalarsConverterFactory.create());
        converters.add(GsonConverterFactory.create());
    }

    /**
     * 初始化拦截器
     */
    private void initInterceptors() {
        interceptors = new ArrayList<>();
        interceptors.add(new ServerTimeInterceptor());
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getBaseUrl();
    }

    @Override
    public List<Converter.Factory> getConverter() {
        return converters;
    }

    @Override
    public List<Interceptor> getInterceptors() {
        return interceptors == null ? new ArrayList<>() : interceptors;
    }

    @Override
    public Cache getCache() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public SSLSocketFactory getSSlSocketFactory() {
        return null;
    }

}
