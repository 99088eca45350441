/*
 * Adds per-domain headers to outgoing OkHttp requests and inspects each response body before
 * handing it back. intercept picks environment-specific values from AppEnvironment and reads the
 * request's "Domain-Name" header. For "user", "luck" or "weather" it points the shared
 * OkHttpWrapper at that domain's ApiManage address and rebuilds the request with extra headers. It
 * then refuses to proceed when NetworkUtil reports no connection, copies the response body as text
 * and parses it as BaseResponse. On a "luck" reply with code 11111 it logs the user out of
 * UserSession and shows a toast, and the response itself is returned unchanged.
 */
package com.pelvivel.luck.calendar.app.base.http.interceptor;

import android.text.TextUtils;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.base.http.OkHttpWrapper;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.VersionUtils;
import com.pelvivel.luck.calendar.app.utils.AppInfoUtils;
import com.pelvivel.luck.calendar.app.utils.ChannelUtil;
import com.pelvivel.luck.calendar.app.utils.CommonMethon;
import com.pelvivel.luck.calendar.app.utils.MD5Utils;
import com.pelvivel.luck.calendar.app.utils.NetworkUtil;
import com.pelvivel.luck.calendar.app.utils.ParamUtils;
import com.pelvivel.luck.calendar.app.utils.data.UaUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import core.sdk.common.app.base.infra.env.config.AppEnvironment;
import core.sdk.common.app.base.infra.user.login.session.UserSession;
import core.sdk.common.app.base.time.server.clock.ServerTime;

public class ApiEventInterceptor implements Interceptor {
    /**
     * Fallback charset for decoding response bodies when the Content-Type names none or names one
     * the runtime cannot load.
     */
    public final Charset UTF8 = Charset.forName("UTF-8");


    @Override
    public Response intercept(Chain chain) throws IOException {
        // Stays null only if the original request has no Headers object; otherwise it starts as
        // the untouched original, so unknown or empty domains pass through as they came.
        Request request = null;
        // Opaque values sent as the env, group and platform-id headers; these defaults apply to
        // any environment not listed in the switch below.
        String env = "ErVbrAcgeqx4rnvigsxU9KcF5yt4RJfsXOoBl9Mxqgp9O/vwd24KZzk2BpSCVpXVILvZSsWRaIjlrhB8DRT5Hw==";
        String groupStr = "MX+SWMgU4DqH+euS75OOpxN3ROzeU7ap6VuiLx9ssWKmqOka9/DbmrXmtaJUW5T6VPgZRprkXDBgiBLsKZmcEA==";
        String appId = "mtJrYxVbj/i0pSdxPY5TUO3hqNtcGhan8P/4wWLCRrnw7XcmXeoww6ir/tK4DSrA/CXNzoIXtAUJrPCNl7RGbA==";
        // Uat, Dev and Test each replace all three values together, so the three headers sent
        // belong to one environment.
        switch (AppEnvironment.getCurrent()) {

            case Uat:
                env = "KsFcXHNiSq0eSPdmkx1p6hyZlaV6O/qpv82N9kf8EHyVXCGcwFwONB3H7JQYVEPMrNFD4dS7rsiKxwMiLhJxtw==";
                groupStr = "tK9+xnpcyEhjAxX1MflNdMSN4wvnN+fA2Sasj4NrqDrrpyaC5Axpb5RQsTTW9vtScNB/lxyud/7GiawKoMMLtA==";
                appId = "nCR3AJKRIb4qC2fQgYN6YHEEQpzwT3VzIlo+hf+kdtQtCcrJQxj60BOzw7tWLRHMOWU17LkFwLKm57fxyMFphQ==";
                break;
            case Dev:
                env = "gMUoh3hIftoweQel/13zpABRZD2KWPaPsAwZA1BK5hcf9GoM7Q2uOd0ljXaueRGJmnvOh+rMjqxrUkXmt3xYsg==";
                groupStr = "Z3zqJsDTXVeldqo6C2fDcqLyy0JvHCOAujLpX8A/0T38mUlGYFQL8FNPtrjU5OZr1gZVYz3/kQ/IGqz/aWKDVQ==";
                appId = "dqhngAPOWQX6DzId6uNpOJjmMF1NtbBDZd6jrXZfZPXI7kT3JasuALzur2t+f6KWDD/F3/J1mBhF7D34s+mJtQ==";
                break;
            case Test:
                env = "HO9gbqo35qYT91j0fiy/x37Icbkd2UoTnCN2eQ+Y1aFTxFB6Bi3BGI0WurW823fqjOEgvE7ZV1h7Ocf4EZoXBg==";
                groupStr = "mDA+2UicASikWBs82nbK14Vt9Jc764HXfQ9rzsKfBb4U6933qdjhlc5l8U9hewntrA43WwTSxfLU1eJYTjMEGg==";
                appId = "Dy5WK0YIUUE2CArFoDtrNZicTGv+HIu5729Ji+Y/j/bhqXUqrSgeROXXuR3m6Ajtsaa8u1m/Li8HptvzWMGuTA==";
                break;
            default:
                break;
        }

        String domainName = null;
        Request origin = chain.request();
        Headers headers = origin.headers();
        if (headers != null) {
            request = origin;
            // The routing key chosen by the caller; a request without it keeps its URL handling
            // and headers as they are.
            domainName = headers.get("Domain-Name");
            LogUtils.e("Domain-Name:" + domainName);
            if (!TextUtils.isEmpty(domainName)) {
                // A value other than the three cases leaves request as the original, with no base
                // URL change.
                switch (domainName) {
                    case "user":
                        // The base URL is set on the single shared wrapper before the request
                        // proceeds, so each routed call resets it to the current domain's address.
                        OkHttpWrapper.getInstance().updateBaseUrl(ApiManage.getLoginURL());
                        // addHeader appends rather than replacing, so any of these names the
                        // caller already set is sent with both values. The user domain gets the
                        // identity headers but no timestamp, uuid or appSign.
                        request = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json;charset=utf-8")
                                .addHeader("env", env)
                                .addHeader("group", groupStr)
                                .addHeader("platform-id", appId)
                                .addHeader("source", "3")
                                .addHeader("app-id", UserSession.getInstance().getAppId())
                                .addHeader("token", UserSession.getInstance().getToken())
                                .addHeader("UserId", "" + UserSession.getInstance().getUserId())
                                .addHeader("sign", UserSession.getInstance().getSign())
                                .addHeader("channel",ChannelUtil.getChannel())
                                .addHeader("bizCode","xiangyunwannianli")
                                .addHeader("os_system","1")
                                .addHeader("osSystem","1")
                                .build();
                        break;
                    case "luck":
                        OkHttpWrapper.getInstance().updateBaseUrl(ApiManage.getLuckURL());
                        // The luck domain sends the same identity headers as user plus the
                        // server-clock timestamp, device identifiers, version name and code, and
                        // an appSign built by passing ParamUtils.getAppSign through getaAppSign
                        // and an upper-case MD5.
                        request = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json;charset=utf-8")
                                .addHeader("env", env)
                                .addHeader("group", groupStr)
                                .addHeader("platform-id", appId)
                                .addHeader("source", "3")
                                .addHeader("app-id", UserSession.getInstance().getAppId())
                                .addHeader("token", UserSession.getInstance().getToken())
                                .addHeader("UserId", "" + UserSession.getInstance().getUserId())
                                .addHeader("sign", UserSession.getInstance().getSign())
                                .addHeader("timestamp", ServerTime.getInstance().getTimestamp() + "")
                                .addHeader("uuid", CommonMethon.getUUID())
                                .addHeader("version", AppInfoUtils.getVersionName())
                                .addHeader("ua", UaUtils.getUa())
                                .addHeader("appSign", MD5Utils.string2MD5UpperCase(ParamUtils.getaAppSign(ParamUtils.getAppSign())))
                                .addHeader("channel",ChannelUtil.getChannel())
                                .addHeader("bid",String.valueOf(BaseAppConfig.getBid()))
                                .addHeader("userActive",String.valueOf(BaseAppConfig.getUserActive()))
                                .addHeader("versionCode",String.valueOf(VersionUtils.getVersionCode(BaseMainApp.getContext())))
                                .addHeader("productName","123")
                                .addHeader("oaid",CommonMethon.getOaid())
                                .addHeader("bizCode","xiangyunwannianli")
                                .addHeader("os_system","1")
                                .addHeader("osSystem","1")
                                .build();
                        break;
                    case "weather":
                        OkHttpWrapper.getInstance().updateBaseUrl(ApiManage.getWeatherURL());
                        // Weather calls carry only an app-name-code header and none of the session
                        // values.
                        request = chain.request().newBuilder()
                                .addHeader("app-name-code", "100")
                                .build();
                        break;
                }
            }
        }

        // Checked after the request is rebuilt, so with no connection the call fails with a bare
        // IOException and never reaches the network or later interceptors.
        if (!NetworkUtil.isNetworkConnected()) {
            throw new IOException();
        }
       Response response = chain.proceed(request);
        if (response != null){
            ResponseBody responseBody = response.body();
            Headers responseHeaders = response.headers();
            LogUtils.e("ApiEventInterceptor 返回 headers->>>"+responseHeaders);
            String xReqId = responseHeaders.get("X-Reqid");


            BufferedSource source = responseBody.source();
            // Asks okio to buffer the whole body up front; it is then read through a clone below,
            // so the original bytes stay in place for whoever consumes the response next.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            // For example "application/json; charset=GBK" decodes as GBK, plain "application/json"
            // as UTF-8, and an unknown charset name prints the exception and keeps UTF-8.
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading the clone leaves the original buffer untouched; reading the buffer itself
            // would drain the body and leave callers with nothing to read.
            String responseStr = buffer.clone().readString(charset);

            // An empty body skips all parsing and the response goes back directly.
            if (!TextUtils.isEmpty(responseStr)) {
                Gson gson = new Gson();
                try {
                    LogUtils.e("ApiEventInterceptor 请求 url->>>"+response.request().url().toString());
                    // Every non-empty response is tried as BaseResponse, weather replies included;
                    // only the code field is looked at.
                    BaseResponse baseResponse = gson.fromJson(responseStr, BaseResponse.class);
                    int code = baseResponse.getCode();
                    if (code == BaseResponse.SUCCESS_CODE) {
                        long responseTime = System.currentTimeMillis();
                    } else {
                        // Non-success replies on unrouted or user requests return here without the
                        // logout check; this yields the same response as the end of the method.
                        if (TextUtils.isEmpty(domainName) || "user".equals(domainName)) {
                            return response;
                        }

                        // Only the luck domain treats code 11111 this way; other non-success codes
                        // on luck or weather pass through untouched.
                        if ("luck".equals(domainName) && code == 11111) {   // token失效
                            try {
                                LogUtils.d("token 失效");
                                // Logout and toast share one try block, so an exception from
                                // either is printed instead of failing the network call.
                                UserSession.getInstance().logout();
                                // Shown on the main thread: ToastUtils posts there from this worker.
                                ToastUtils.setToastStrShort("为了您的账户安全请重新登陆");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (JsonSyntaxException e) {
                    // A body that isn't valid JSON for BaseResponse is printed and ignored,
                    // leaving the response as received.
                    e.printStackTrace();
                }
            }
        }

        // The caller receives the response with its body still unread, since only a cloned copy
        // was consumed above.
        return response;
    }


}
