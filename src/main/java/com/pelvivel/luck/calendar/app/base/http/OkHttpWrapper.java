package com.pelvivel.luck.calendar.app.base.http;

/**
 * Remembers the base URL of the domain the last request went to (the routing itself is done by
 * RetrofitUrlManager from the Domain-Name header).
 */
public final class OkHttpWrapper {
    private static final OkHttpWrapper INSTANCE = new OkHttpWrapper();
    private volatile String baseUrl;

    private OkHttpWrapper() {
    }

    public static OkHttpWrapper getInstance() {
        return INSTANCE;
    }

    public void updateBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
