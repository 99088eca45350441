package app.net;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.HttpUrl;

/**
 * Moves a request URL to the server of a domain, keeping its path and query.
 */
public final class UrlFactory {
    private UrlFactory() {
    }

    public static HttpUrl create(String domainName, HttpUrl url) {
        HttpUrl domainUrl = RetrofitUrlManager.getInstance().fetchDomain(domainName);
        if (domainUrl == null) {
            return url;
        }
        return url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port())
                .build();
    }
}
