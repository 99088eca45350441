package app.api.http.base;

import com.pelvivel.luck.calendar.app.base.http.ApiManage;

/**
 * The Retrofit base URL: the weather server's.
 */
public final class ApiUrls {
    private ApiUrls() {
    }

    public static String getBaseUrl() {
        return ApiManage.getWeatherURL();
    }
}
