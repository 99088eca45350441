package app.net.interceptor;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.jk.weather.constant.Constants;

import java.io.IOException;
import java.util.Date;

import k0.c0;
import k0.e0_2;
import k0.u_2;
import k0.w_2;

import app.net.RequestTracker;
import app.net.UrlFactory;
import app.api.http.base.ApiUrls;
import app.utils.DeviceInfo;
import app.utils.NetworkUtils;

/**
 * 获取服务器时间的拦截器
 */
public class ServerTimeInterceptor implements w_2 {

    @Override
    public e0_2 intercept(w_2.a_2 chain) throws IOException {
        // Recorded before the network check, so requests that then fail without a network are
        // still recorded.
        RequestTracker.getInstance().record(ApiUrls.getBaseUrl());
        // 替换为 weather 服务的 url 并添加请求头
        c0 request = chain.request();
        c0 httpRequest = request.f()
                .a(UrlFactory.create("weather"))
                .a("ua", DeviceInfo.getUserAgent())
                .a("appSign", "")
                .a();
        if (httpRequest == null)
            throw new IOException();

        // Checked only after the request is rebuilt; with no network the call ends in an
        // IOException and never reaches the chain.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(BaseApplication.getContext());
        if (!networkAvailable) {
            throw new IOException();
        }

        e0_2 response = chain.a(httpRequest);
        if (response != null) {
            u_2 headers = response.v();
            if (headers != null) {
                // The response Date header becomes the global server time in epoch milliseconds; a
                // null result leaves the previous value.
                Date date = headers.b("Date");
                if (date != null)
                    Constants.SERVER_TIME = date.getTime();
            }
        }

        return response;
    }
}
