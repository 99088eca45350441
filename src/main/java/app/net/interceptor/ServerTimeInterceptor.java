/*
 * Runs on each OkHttp call: it records the base URL, sends the request to the URL built for the
 * weather service, adds ua and appSign headers and fails early when offline. It then copies the
 * response's Date header into Constants.SERVER_TIME.
 */
package app.net.interceptor;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.jk.weather.constant.Constants;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.net.RequestTracker;
import app.net.UrlFactory;
import app.api.http.base.ApiUrls;
import app.utils.DeviceInfo;
import app.utils.NetworkUtils;

/**
 * 获取服务器时间的拦截器
 */
public class ServerTimeInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Recorded before the network check, so requests that then fail offline are still tracked.
        RequestTracker.getInstance().record(ApiUrls.getBaseUrl());
        // 替换为 weather 服务的 url 并添加请求头
        Request request = chain.request();
        // addHeader appends rather than replaces, so a request that already carries ua or appSign
        // is sent with both values.
        Request httpRequest = request.newBuilder()
                .url(UrlFactory.create("weather", request.url()))
                .addHeader("ua", DeviceInfo.getUserAgent())
                .addHeader("appSign", "")
                .build();
        if (httpRequest == null)
            throw new IOException();

        boolean networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getContext());
        if (!networkAvailable) {
            throw new IOException();
        }

        Response response = chain.proceed(httpRequest);
        if (response != null) {
            Headers headers = response.headers();
            if (headers != null) {
                // A missing or unparsable Date header leaves SERVER_TIME unchanged.
                Date date = headers.getDate("Date");
                if (date != null)
                    Constants.SERVER_TIME = date.getTime();
            }
        }

        return response;
    }
}
