package com.pelvivel.luck.calendar.app.base.http;

import com.agile.frame.utils.AppComponentUtils;
import com.pelvivel.luck.calendar.app.app.MainApp;

/**
 * Retrofit services of the app's one HTTP client, for code that has no model.
 */
public class ApiCreator {
    public static <T> T createApi(Class<T> service) {
        return AppComponentUtils.obtainAppComponentFromContext(MainApp.getContext())
                .repositoryManager().obtainRetrofitService(service);
    }
}
