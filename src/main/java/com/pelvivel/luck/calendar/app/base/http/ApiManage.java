package com.pelvivel.luck.calendar.app.base.http;

import lib.calendar.app.core.main.module.env.server.ServerEnvironmentManager;

/**
 * Base URLs of the app's servers, per domain (the "Domain-Name" header values). The system
 * property {@value #SERVER_PROPERTY} (for example "http://127.0.0.1:8080/") points every domain at
 * that server instead.
 */
public final class ApiManage {
    public static final String SERVER_PROPERTY = "luck.server.url";

    private ApiManage() {
    }

    /** The server that the setting names, or null for the app's own hosts. */
    public static String getLocalServer() {
        String url = System.getProperty(SERVER_PROPERTY);
        return url == null || url.isEmpty() ? null : url;
    }

    /** The server that the setting names, else the given host. */
    public static String localServerOr(String host) {
        String local = getLocalServer();
        return local != null ? local : host;
    }

    private static String pick(String product, String test) {
        return localServerOr(ServerEnvironmentManager.getEnvironment() == ServerEnvironmentManager.Environment.Product
                ? product : test);
    }

    public static String getLuckURL() {
        return pick("https://luck-api.example/", "https://luck-api.test.example/");
    }

    public static String getLoginURL() {
        return pick("https://user-api.example/", "https://user-api.test.example/");
    }

    public static String getWeatherURL() {
        return pick("https://weather-api.example/", "https://weather-api.test.example/");
    }

    public static String getWeatherVoiceURL() {
        return pick("https://weather-voice.example/", "https://weather-voice.test.example/");
    }
}
