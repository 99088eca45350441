package app.net.config;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import k0.w_2;

import q0.e;
import q0.r.b.c;

import app.net.interceptor.ServerTimeInterceptor;
import app.api.http.base.ApiUrls;

public class DefaultHttpConfig implements HttpConfig {

    public List<e.a_2> converters;
    public List<w_2> interceptors;

    /**
     * Interceptors are built before converters, but neither step reads the other's list.
     */
    public DefaultHttpConfig() {
        initInterceptors();
        initConverters();
    }

    /**
     * 初始化 转换器
     */
    private void initConverters() {
        converters = new ArrayList<>();
        // Converters keep insertion order, so c.a() is always ahead of q0.r.a.a_2.a().
        converters.add(c.a());
        converters.add(q0.r.a.a_2.a());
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
    public List<e.a_2> getConverter() {
        return converters;
    }

    @Override
    public List<w_2> getInterceptors() {
        // The public field can be nulled from outside; the live list is returned, not a copy.
        return interceptors == null ? new ArrayList<>() : interceptors;
    }

    @Override
    public k0.c getCache() {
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
