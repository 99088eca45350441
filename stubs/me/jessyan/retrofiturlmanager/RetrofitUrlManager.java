// Stand-in for RetrofitUrlManager 1.x (me.jessyan:retrofit-url-manager): an OkHttp interceptor
// that sends a request carrying the header "Domain-Name: x" to the base URL registered for x,
// keeping the request's own path below that base URL.
package me.jessyan.retrofiturlmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    public static final String DOMAIN_NAME_HEADER = DOMAIN_NAME + ": ";
    private static final String TAG = "RetrofitUrlManager";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomainNameHub = new HashMap<>();
    private final Interceptor mInterceptor = chain -> chain.proceed(processRequest(chain.request()));
    private boolean debug;

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the routing interceptor to the client being built. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public synchronized void putDomain(String domainName, String domainUrl) {
        mDomainNameHub.put(domainName, HttpUrl.get(domainUrl));
    }

    public synchronized HttpUrl fetchDomain(String domainName) {
        return mDomainNameHub.get(domainName);
    }

    /**
     * Drops the Domain-Name header and, when its domain is registered, moves the request to that
     * base URL: scheme, host and port from it, its path segments before the request's own.
     */
    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder builder = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domainUrl = fetchDomain(domainName);
        if (domainUrl != null) {
            HttpUrl newUrl = parseUrl(domainUrl, request.url());
            if (debug) {
                Log.d(TAG, "The new url is { " + newUrl + " }, old url is { " + request.url() + " }");
            }
            builder.url(newUrl);
        }
        return builder.build();
    }

    private static HttpUrl parseUrl(HttpUrl domainUrl, HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port());
        List<String> domainSegments = domainUrl.pathSegments();
        if (domainSegments.size() > 1 || !domainSegments.get(0).isEmpty()) {
            builder.encodedPath("/");
            for (String segment : domainSegments) {
                if (!segment.isEmpty()) {
                    builder.addEncodedPathSegment(segment);
                }
            }
            for (String segment : url.encodedPathSegments()) {
                builder.addEncodedPathSegment(segment);
            }
        }
        return builder.build();
    }
}
