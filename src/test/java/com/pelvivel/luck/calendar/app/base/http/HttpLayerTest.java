/*
 * Exercises the app component's OkHttp client through a Retrofit UpdateService built on it,
 * against a local server started afresh for each test. A network interceptor adds every request to
 * the shared sent list. Assertions therefore see the URL and headers after the app's own
 * interceptors have rewritten them. The tests cover routing by the Domain-Name header to the luck
 * or weather domain and the headers each domain gets. They also cover a failed answer reaching
 * BaseObserver.onFailure with its code, a refused connection reaching
 * ErrorHandleSubscriber.onError, and the repository manager's service cache.
 */
package com.pelvivel.luck.calendar.app.base.http;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;
import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.update.api.UpdateService;
import com.pelvivel.luck.calendar.app.update.bean.OssBean;
import com.pelvivel.luck.calendar.app.update.bean.UpgradeResponseDataEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import server.LuckServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The app's one HTTP client: domain routing and headers, error paths, the service cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMainApp.class)
public class HttpLayerTest {
    private LuckServer server;
    private AppComponent appComponent;
    private final List<Request> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new server per test, and both domains are registered again below, so a domain that a
        // test repoints does not carry over into the next test.
        server = LuckServer.start().pointApp();
        // Two names for this machine, so that the domain a request went to can be told apart.
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        RetrofitUrlManager.getInstance().putDomain("weather", server.url().replace("127.0.0.1", "localhost"));
        appComponent = AppComponentUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's client with a last look at what goes on the wire. */
    private UpdateService service() {
        // newBuilder keeps the app's interceptors and adds one at network level, where the request
        // already has its final URL and headers.
        OkHttpClient client = appComponent.okHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        // RxJava2CallAdapterFactory.create() with no scheduler runs the call synchronously on
        // subscribe, so results are ready as soon as a call returns.
        return new Retrofit.Builder().baseUrl(ApiManage.getWeatherURL()).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(UpdateService.class);
    }

    @Test
    public void domainHeaderPicksServerAndHeaders() throws Exception {
        BaseResponse<OssBean> token = service().getToken("luck", "calendar").blockingFirst();
        assertTrue(token.isSuccess());
        Request luck = sent.get(0);
        assertEquals("127.0.0.1", luck.url().host());
        assertEquals("/v1/oss/token", luck.url().encodedPath());
        assertNull(luck.header("Domain-Name"));
        assertNotNull(luck.header("platform-id"));
        assertEquals("xiangyunwannianli", luck.header("bizCode"));
        assertEquals("100", luck.header("versionCode"));

        // A raw call with the routing header set by hand, through a client recording into the same
        // list, so its request becomes entry 1.
        appComponent.okHttpClient().newBuilder().addNetworkInterceptor(chain -> {
            sent.add(chain.request());
            return chain.proceed(chain.request());
        }).build().newCall(new Request.Builder().url(ApiManage.getWeatherURL() + "versionSdk/getLastVersion")
                .header("Domain-Name", "weather").build()).execute().close();
        Request weather = sent.get(1);
        assertEquals("localhost", weather.url().host());
        assertEquals("100", weather.header("app-name-code"));
        // The weather domain gets a different header set: app-name-code is present and token is
        // absent.
        assertNull(weather.header("token"));
    }

    @Test
    public void failedAnswerAndNetworkFailureReachOnError() throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        // The empty second argument draws a failed answer from the server. onFailure receives its
        // error code, which the test checks right after subscribing because the call is
        // synchronous.
        service().getToken("luck", "").subscribe(new BaseObserver<OssBean>() {
            @Override
            public void onSuccess(OssBean data) {
            }

            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                code.set(errorCode);
            }
        });
        assertEquals(Integer.valueOf(400), code.get());

        int closedPort;
        // Port 0 asks for a free port, and the socket is closed at once, leaving a port where
        // nothing listens, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        RetrofitUrlManager.getInstance().putDomain("luck", "http://127.0.0.1:" + closedPort + "/");
        AtomicReference<Throwable> error = new AtomicReference<>();
        Observable<BaseResponse<UpgradeResponseDataEntity>> call = service().getLastVersion();
        // super.onError hands the error to the app's RxErrorHandler first; the test then keeps the
        // error to check its type.
        call.subscribe(new ErrorHandleSubscriber<BaseResponse<UpgradeResponseDataEntity>>(
                appComponent.rxErrorHandler()) {
            @Override
            public void onNext(BaseResponse<UpgradeResponseDataEntity> response) {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                error.set(t);
            }
        });
        // A refused connection arrives as an IOException rather than as an HTTP error code.
        assertTrue(error.get() instanceof java.io.IOException);
    }

    @Test
    public void serviceCacheGivesOneInstance() {
        // Two lookups return the very same object, so the repository manager creates each service
        // once and caches it.
        assertSame(appComponent.repositoryManager().obtainRetrofitService(UpdateService.class),
                appComponent.repositoryManager().obtainRetrofitService(UpdateService.class));
    }
}
