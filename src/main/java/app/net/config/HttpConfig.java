package app.net.config;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Cache;
import okhttp3.Interceptor;

import retrofit2.Converter;

/**
 * Supplies the client settings; an implementation may return null for cache, hostname verifier and
 * SSL factory.
 */
public interface HttpConfig {
    List<Converter.Factory> getConverter();  // 获取 返回内容转换为 需要格式的类

    String getBaseUrl();  // 获取 baseUrl

    List<Interceptor> getInterceptors();  // 获取 拦截器集合

    Cache getCache();  // 缓存

    HostnameVerifier getHostnameVerifier(); // https验证方式

    SSLSocketFactory getSSlSocketFactory(); // SSL证书

}
