package app.net.config;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import k0.c;
import k0.w_2;

import q0.e;

/**
 * Supplies the client settings; an implementation may return null for cache, hostname verifier and
 * SSL factory.
 */
public interface HttpConfig {
    List<e.a_2> getConverter();  // 获取 返回内容转换为 需要格式的类

    String getBaseUrl();  // 获取 baseUrl

    List<w_2> getInterceptors();  // 获取 拦截器集合

    c getCache();  // 缓存

    HostnameVerifier getHostnameVerifier(); // https验证方式

    SSLSocketFactory getSSlSocketFactory(); // SSL证书

}
