/*
 * Drives AdPresenter, wired as a screen's AdModule wires it, through whole ad requests and records
 * on Screen each callback the presenter makes. Most tests serve their own ad config for a
 * test-only position from a local server, then call showAd with parameters built on a plain
 * activity and its container. Waiting is done by await, which alternates between running the main
 * looper and advancing a TestScheduler that replaces RxJava's computation scheduler, so SDK
 * timeouts fire without real delays. The cases cover a source waterfall with a daily show limit,
 * splash timeouts, the ad cache, a config read from preferences when offline, reward video
 * callbacks, calls made straight to the SDK, and a weather card.
 */
package com.pelvivel.luck.calendar.app.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.app.BaseApplication;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;
import com.agile.frame.utils.SPUtils;
import com.base.android.storage.PreferenceUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.camera.AbsAdView;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.manager.ShowADManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ad.entry.AdSdk;
import adsdk.core.api.AdCallback;
import adsdk.core.cache.AdCache;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;

/**
 * Ads as a screen asks for them: AdPresenter with the app's model, dispatcher, loaders and template
 * view, on the SDK stand-ins and the server stand-in. Positions are the tests' own, so the
 * app's configs held in memory are left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPresenterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LuckServer server;
    /**
     * Installed as the computation scheduler in setUp, so timers there move only when a test
     * advances this clock; tearDown undoes this with RxJavaPlugins.reset.
     */
    private final TestScheduler clock = new TestScheduler();
    private FrameLayout container;
    private final Screen screen = new Screen();
    private AdPresenter presenter;

    /** The test's screen: records what it is told. */
    static class Screen implements AdContract.View {
        final List<AdInfoModel> loaded = new ArrayList<>();
        final List<String> failed = new ArrayList<>();
        final List<AdInfoModel> clicked = new ArrayList<>();
        final List<AdInfoModel> closed = new ArrayList<>();
        final List<AdInfoModel> videoDone = new ArrayList<>();
        /**
         * Null until the presenter reports on the config fetch; the tests expect true after a
         * served fetch and false when only the stored config was available.
         */
        Boolean configFetched;

        @Override
        public void onAdLoadSuccess(AdInfoModel adInfoModel) {
            loaded.add(adInfoModel);
        }

        @Override
        public void onAdLoadFailed(String adPosition, String errorCode, String errorMsg) {
            failed.add(adPosition + " " + errorCode + " " + errorMsg);
        }

        @Override
        public void onAdClicked(AdInfoModel adInfoModel) {
            clicked.add(adInfoModel);
        }

        @Override
        public void onAdClosed(AdInfoModel adInfoModel) {
            closed.add(adInfoModel);
        }

        @Override
        public void onAdVideoComplete(AdInfoModel adInfoModel) {
            videoDone.add(adInfoModel);
        }

        @Override
        public void onAdIdInitComplete(boolean isSuccess) {
            configFetched = isSuccess;
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // What MainApp does at start.
        BaseApplication.setContext(app);
        AdSdk.init(app, false, "test");
        // Set before the presenter and model are built, so every computation-scheduled timer they
        // create runs on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);

        // The container's context must be a real, set-up activity, because request() casts it back
        // to Activity for the ad SDK.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // What a screen's component does with AdModule.
        AppComponent appComponent = AppComponentUtils.obtainAppComponentFromContext(app);
        AdModule adModule = new AdModule(screen);
        // The factories are called by hand with the app component's providers and with AdModule
        // wrapping Screen, giving the same presenter a screen would receive.
        AdModelFactory adModel = AdModelFactory.create(appComponent::repositoryManager, appComponent::application);
        presenter = AdPresenterFactory.create(() -> adModule.provideAdModel(adModel.get()), adModule::provideAdView,
                appComponent::rxErrorHandler, appComponent::appManager, appComponent::imageLoader,
                appComponent::application).get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // server stays null for tests that never start one, or when a test fails before starting
        // it.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the server stand-in with this ad config and points the app's "luck" domain at it. */
    private void serveAdConfig(String json) throws Exception {
        File data = folder.newFolder();
        // Each call gets a fresh temporary folder holding only ad_config.json, which is passed to
        // the server as its data folder, so the tests' configs never mix.
        Files.write(new File(data, "ad_config.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        server = LuckServer.start(data).pointApp();
        // The luck domain is registered again with ApiManage's URL as it stands after pointApp, so
        // the presenter's config request reaches this server.
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
    }

    private AdRequestParams.Builder request(String position) {
        return new AdRequestParams.Builder().setActivity((Activity) container.getContext()).setAdPosition(position);
    }

    /** Runs the main thread (and the ads' clock) until done. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds. Each round idles the main looper; only if the condition still fails
        // does it sleep 10 ms and advance the clock 100 ms, so a full run covers 50 s of scheduler
        // time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(10);
                clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void feedWaterfallMovesPastEmptySourcesAndTheShownSlotIsCapped() throws Exception {
        // Three sources in order, each with a 3 s timeout; the second has an empty id. The test
        // expects the ad to come from the third, with no failure reported on the way.
        serveAdConfig("{\"test_feed\":{\"showTimes\":5,\"adsInfos\":["
                + "{\"adId\":\"m1\",\"adUnion\":\"mobtech\",\"adsTimeout\":3},"
                + "{\"adId\":\"\",\"adUnion\":\"chuanshanjia\",\"adsTimeout\":3},"
                + "{\"adId\":\"gdt_feed\",\"adUnion\":\"youlianghui\",\"adsTimeout\":3}]}}");

        presenter.showAd(request("test_feed").build());
        await(() -> !screen.loaded.isEmpty());
        AdInfoModel ad = screen.loaded.get(0);
        assertEquals(Boolean.TRUE, screen.configFetched);
        assertEquals("youlianghui", ad.getAdRequestParams().getAdUnion());
        assertTrue(screen.failed.isEmpty());

        // On screen the ad is exposed, which uses up the current slot of the 5 a day.
        ShowADManager.showAdView(ad, container);
        // The template view shows a title built from the source and the id the ad was loaded with.
        assertEquals("优量汇广告 gdt_feed", ((TextView) container.findViewById(R.id.ad_template_title)).getText().toString());
        // After the exposure, a second request for the same position is refused: failed gets the
        // limit message with code -1, and loaded stays at one.
        presenter.showAd(request("test_feed").build());
        await(() -> !screen.failed.isEmpty());
        assertEquals("test_feed -1 广告次数被限制", screen.failed.get(0));
        assertEquals(1, screen.loaded.size());
    }

    @Test
    public void splashMovesOnAfterASilentSourceTimesOutAndALoadedOneDoesNot() throws Exception {
        // Both sources have a 2 s timeout; the expected result is that the first gives nothing
        // until its timeout runs out on the test clock, and the second then loads.
        serveAdConfig("{\"test_kp\":{\"showTimes\":0,\"adsInfos\":["
                + "{\"adId\":\"b1\",\"adUnion\":\"baiqingteng\",\"adsTimeout\":2},"
                + "{\"adId\":\"kp_slot\",\"adUnion\":\"chuanshanjia\",\"adsTimeout\":2}]}}");

        // A splash request carries the container, and the loaded ad is placed into it, which the
        // one-child check confirms.
        presenter.showAd(request("test_kp").setViewContainer(container).build());
        await(() -> !screen.loaded.isEmpty());
        AdInfoModel ad = screen.loaded.get(0);
        assertEquals("chuanshanjia", ad.getAdRequestParams().getAdUnion());
        assertEquals(1, container.getChildCount());

        // Ten seconds is far past the 2 s timeout; an ad that has already loaded must not be
        // marked timed out or reported as failed afterwards.
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isTimeOut());
        assertTrue(screen.failed.isEmpty());
    }

    @Test
    public void aCachedFeedIsHandedToTheNextRequestAndReportsItsClicks() throws Exception {
        serveAdConfig("{\"test_cache\":{\"showTimes\":0,\"adsInfos\":["
                + "{\"adId\":\"feed_slot\",\"adUnion\":\"chuanshanjia\",\"adsTimeout\":3}]}}");

        // With setCache the loaded ad goes into AdCache and is not reported to the screen, so
        // loaded stays empty.
        presenter.showAd(request("test_cache").setCache(true).build());
        await(() -> AdCache.hasCache("test_cache"));
        assertTrue(screen.loaded.isEmpty());
        View cached = AdCache.getCache("test_cache").getView();

        // A later plain request for the same position is handed the cached view itself and takes
        // it out of the cache.
        presenter.showAd(request("test_cache").build());
        await(() -> !screen.loaded.isEmpty());
        AdInfoModel ad = screen.loaded.get(0);
        assertSame(cached, ad.getView());
        assertFalse(AdCache.hasCache("test_cache"));

        // A tap on the cached ad's template title still reaches the presenter's click callback.
        ad.getView().findViewById(R.id.ad_template_title).performClick();
        assertEquals(1, screen.clicked.size());
    }

    @Test
    public void offlineTheConfigComesFromTheCache() throws Exception {
        // What an earlier run stored from the server.
        SPUtils.putString("[video_ad_test]", "{\"video_ad_test\":{\"adList\":[],\"adListBean\":"
                + "{\"adPosition\":\"video_ad_test\",\"showTimes\":0,\"adsInfos\":"
                + "[{\"adId\":\"5009\",\"adUnion\":\"kuaishou\",\"adsTimeout\":3,\"priority\":1}]}}}");
        // Nothing answers at this address, so the config fetch fails and onAdIdInitComplete
        // reports false. The ad is still loaded from the stored config.
        RetrofitUrlManager.getInstance().putDomain("luck", "http://127.0.0.1:9/");

        presenter.showAd(request("video_ad_test").build());
        await(() -> !screen.loaded.isEmpty());
        assertEquals(Boolean.FALSE, screen.configFetched);
        assertNotNull(screen.loaded.get(0).getTemplateView());
    }

    @Test
    public void rewardVideoReportsItsEndAndClose() throws Exception {
        serveAdConfig("{\"test_reward\":{\"showTimes\":0,\"adsInfos\":["
                + "{\"adId\":\"reward_slot\",\"adUnion\":\"youlianghui\",\"adsTimeout\":3}]}}");

        // The reward video is shown in a dialog, which becomes the latest dialog.
        presenter.showAd(request("test_reward").setIsRewardAd(true).build());
        await(() -> !screen.loaded.isEmpty());
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());

        // Three seconds of main-looper time bring the video to its end callback; dismissing the
        // dialog afterwards brings the close callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, screen.videoDone.size());
        video.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.closed.size());
    }

    @Test
    public void pangleRewardVideoAnsweringAfterItsActivityClosedIsCachedOrFails() {
        List<String> told = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            @Override
            public void onAdLoaded(AdInfoModel adInfoModel) {
                told.add("loaded");
            }

            @Override
            public void onAdFailed(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
                told.add(errorCode);
            }
        };
        // Two loads go straight to the SDK for the same slot, one with caching and one without,
        // both before the activity finishes.
        for (boolean cache : new boolean[]{true, false}) {
            AdSdk.loadAd(request("test_reward").setAdUnion("chuanshanjia").setAdId("reward_slot").setAdTimeout(3)
                    .setIsRewardAd(true).setCache(cache).build(), callback);
        }
        ((Activity) container.getContext()).finish();
        // Answers arrive only when the looper runs after finish. The cached load is kept in
        // AdCache and reported as loaded; the other fails with the code activityFinished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdCache.hasCache("test_reward"));
        // AdCache is queried through static calls, so the entry is removed here to keep it from
        // reaching later tests in this process.
        AdCache.removeCache("test_reward");
        assertEquals(List.of("loaded", "activityFinished"), told);
    }

    @Test
    public void weatherCardShowsTheStoredLocationsWeather() throws Exception {
        server = LuckServer.start().pointApp();
        // where the start's location (GaodeLocation) keeps it
        PreferenceUtils.putString("latitude", "39.92");
        PreferenceUtils.putString("longitude", "116.44");
        PreferenceUtils.putString("area", "北京朝阳");

        AbsAdView card = new AbsAdView(container.getContext());
        container.addView(card);
        // The card fetches on its own once attached; any temperature text means the answer has
        // been applied to all its fields.
        await(() -> card.temperatureText.getText().length() > 0);
        assertEquals("13", card.temperatureText.getText().toString());
        assertEquals("晴", card.skyText.getText().toString());
        assertEquals("4~15", card.limitsText.getText().toString());
        assertEquals("北京朝阳", card.placeText.getText().toString());
    }
}
