/*
 * Robolectric tests of one city's WeatherFragment inside MainActivity's weather tab, with a
 * LuckServer answering the "luck" and "weather" domains registered in setUp. setUp also stores 北京
 * (101010100) as the default followed city, so every opened page is 北京's unless a test replaces
 * that row. openPage builds the activity and returns the first WeatherFragment under
 * HomeMainFragment; text and card read the page's RecyclerView and its item list mDataList.
 * Results arrive asynchronously and some depend on timers, so tests poll with waitFor and advance
 * the main looper by set amounts of time.
 */
package com.pelvivel.jk.weather.main;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.jk.weather.constant.PermissionStatus;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.main.bean.item.AdWeather15DaysDown;
import com.pelvivel.jk.weather.main.bean.item.CommItemBean;
import com.pelvivel.jk.weather.main.bean.item.AdWeather24HourDown;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.bean.item.Hours72ItemBean;
import com.pelvivel.jk.weather.main.bean.item.NewsItemBean;
import com.pelvivel.jk.weather.main.fragment.mvp.presenter.WeatherPresenter;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.HomeMainFragment;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.WeatherVideoView;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.helper.VoiceBroadcastAssembler;
import app.utils.area.AreaCodeUtils;
import app.utils.storage.PermissionStorage;
import lib.shared.weather.core.util.cache.LocationUtils;
import common.weather.module.core.utils.cache.CacheUtils;
import common.weather.module.core.voice.VoicePlayer;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A city's page on the weather tab, run against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMainApp.class)
public class CityWeatherPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LuckServer server;
    /**
     * Null until openPage runs; tests that reopen the page destroy the earlier activity
     * themselves, because each openPage overwrites this field.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server is up before both domains are registered with the URLs that ApiManage gives.
        server = LuckServer.start().pointApp();
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        RetrofitUrlManager.getInstance().putDomain("weather", ApiManage.getWeatherURL());
        MainApp.mContext = app;
        MMKVSpUtils.init(app);
        // 北京 is stored with isDefault 1 and no position flag; positionCityShowsItsMinuteRain
        // deletes it to put a located city in its place.
        AttentionCityEntity city = new AttentionCityEntity();
        city.setAreaCode("101010100");
        city.setCityName("北京");
        city.setDistrict("北京");
        city.setIsDefault(1);
        AttentionCityHelper.insertOrReplaceAttentionCitys(Collections.singletonList(city));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Only when a page was opened; an activity a test already destroyed before reopening
            // is no longer referenced here.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private WeatherFragment openPage() {
        // setup() takes the activity through create, start and resume, and the idle runs posted
        // fragment transactions so the page exists before the search.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_WEATHER)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Searches the tab's child fragments and returns the first WeatherFragment, or throws an
        // AssertionError when there is none.
        for (Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeMainFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof WeatherFragment) {
                        return (WeatherFragment) page;
                    }
                }
            }
        }
        throw new AssertionError("no city page");
    }

    private static String text(WeatherFragment page, int id) {
        TextView view = page.mRecyclerView.findViewById(id);
        // Returns "" when the view is not laid out, for example when its card is scrolled off, so
        // waitFor comparisons keep polling instead of failing on null.
        return view == null ? "" : view.getText().toString();
    }

    private static <T> T card(WeatherFragment page, Class<T> type) {
        // Returns the first item of the given class in the page's item list, or null when none is
        // there; the tests use a non-null result as the sign that the list has been filled.
        for (Object item : page.mDataList) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    @Test
    public void pageShowsTheServersWeatherAndPullAsksAgain() throws Exception {
        WeatherFragment page = openPage();
        // Waits until the home card shows the server's temperature for 北京.
        waitFor(() -> "12°".equals(text(page, R.id.weather_home_temperature)));
        assertEquals("北京", text(page, R.id.weather_home_city));
        assertEquals("晴", text(page, R.id.weather_home_skycon));
        Days16ItemBean days = card(page, Days16ItemBean.class);
        assertEquals(16, days.day16List.size());
        // The first of the 16 days shows its range as "4~15°".
        assertEquals("4~15°", days.day16List.get(0).getTemperRang());
        Hours72ItemBean hours = card(page, Hours72ItemBean.class);
        assertEquals(72, hours.hour72Data.size());
        assertEquals(24, hours.hour24Data.size());
        // the living card lists the indexes read off the city's data
        page.mRecyclerView.scrollToPosition(5);
        waitFor(() -> page.mRecyclerView.findViewById(R.id.weather_item_list) != null);

        // pull to refresh: the real-time weather is asked again and kept
        AreaCodeUtils.saveRealTimeCache("101010100", "");
        // autoRefresh() returns true when it starts a refresh.
        assertTrue(page.mRefreshLayout.autoRefresh());
        waitFor(() -> !AreaCodeUtils.readRealTimeCache("101010100").isEmpty());

        // the timer asks again once its 300 s (no interval configured) have passed, not before
        waitFor(() -> !page.mRefreshLayout.isRefreshing());
        AreaCodeUtils.saveRealTimeCache("101010100", "");
        // After 295 s of looper time and half a second of real time for any request to land, the
        // cache must still be empty: the timer has not fired.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(295));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AreaCodeUtils.readRealTimeCache("101010100").isEmpty());
        // 5 more seconds make 295 + 5 = 300 s, the 300 s default, and the cache fills again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        waitFor(() -> !AreaCodeUtils.readRealTimeCache("101010100").isEmpty());
    }

    @Test
    public void pageTakesAnswersWithoutHomeItemListenerOrCity() throws Exception {
        WeatherFragment page = openPage();
        waitFor(() -> card(page, Days16ItemBean.class) != null);
        // operation slots known, then an answer without the home item
        page.operationBeanList = new ArrayList<>(Collections.singletonList(new OperationBean()));
        List<CommItemBean> answer = new ArrayList<>();
        answer.add(card(page, Days16ItemBean.class));
        // The answer holds only the 16-day card, so the page gets no home item to show.
        page.onResponseData(answer, true);
        // an empty answer on a page that no one listens to, and a refresh of a page without a city
        page.setOnChildScrollLisener(null);
        page.onResponseData(new ArrayList<>(), true);
        // Without a city, autoRefresh is called on the page.
        page.mWeatherCity = null;
        page.autoRefresh();
    }

    @Test
    public void locatedDistrictOfAFollowedCityMakesThatCityTheLocatedOne() throws Exception {
        WeatherFragment page = openPage();
        AttentionCityEntity parent = new AttentionCityEntity();
        // A followed city stored under 上海's parent area code, 101020000.
        parent.setAreaCode("101020000");
        parent.setCityName("上海");
        AttentionCityHelper.insertOrReplaceAttentionCity(parent);
        LocationCityInfo fix = new LocationCityInfo();
        fix.setLatitude("31.2304");
        fix.setLongitude("121.4737");
        // The fix names 上海 as its district, matching the followed city's name.
        fix.setDistrict("上海");
        ((WeatherPresenter) ReflectionHelpers.getField(page, "mPresenter")).dealLocationSuccess(fix);
        waitFor(() -> AttentionCityHelper.selectLocationedAttentionCity() != null);
        // The followed city with the matching name becomes the located one, keeping its area code.
        assertEquals("101020000", AttentionCityHelper.selectLocationedAttentionCity().getAreaCode());
    }

    @Test
    public void offlineShowsTheCacheOrTheOfflinePage() throws Exception {
        // No active network, and the server stopped as well, so no answer can arrive.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.stop();
        WeatherFragment page = openPage();
        // With nothing cached for 北京, the page shows its offline view.
        waitFor(() -> page.mUnNetworkView.getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();

        // Cached real-time weather: temperature 7, sky CLOUDY.
        AreaCodeUtils.saveRealTimeCache("101010100", "{\"temperature\":7,\"skycon\":\"CLOUDY\"}");
        // A cached 16-day list of one day with minTemper 1 and maxTemper 9.
        CacheUtils.save16DaysCache("101010100", "[{\"date\":\"2026-12-17\",\"skycon\":\"CLOUDY\",\"maxTemper\":9,\"minTemper\":1}]");
        WeatherFragment cached = openPage();
        waitFor(() -> "7°".equals(text(cached, R.id.weather_home_temperature)));
        assertEquals("阴", text(cached, R.id.weather_home_skycon));
        // The range is built as minimum~maximum: minTemper 1 and maxTemper 9 give "1~9°".
        assertEquals("1~9°", text(cached, R.id.weather_home_range));
        // With a cache, the offline view stays hidden even without a network.
        assertFalse(cached.mUnNetworkView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void voiceButtonBuildsTheClipListAndPlays() throws Exception {
        // Granted so the page may write the downloaded clips.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every media source reports a 500 ms duration and no preparation delay, so the shadow
        // player can start any clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // the day's broadcast (before 18:00), whatever hour the machine's clock shows
        TimeZone zone = TimeZone.getDefault();
        // Sets the default zone's offset to 12 minus the current UTC hour, so local time reads
        // 12:mm whatever the clock: at 20:xx UTC the offset is −8 hours and local time is 12:xx.
        // The offsets range from +12 to −11, all valid for ZoneOffset.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        WeatherFragment page = openPage();
        // The finally restores the machine's zone even when an assertion fails.
        try {
            // the clips come once every download has ended; the missing ones (period, wind, area)
            // leave gaps before the later clips
            waitFor(() -> page.audioUrls != null && page.audioUrls.size() == 3);
            assertTrue(page.audioUrls.get(0).endsWith("audio/clips/skycon/晴.mp3"));
            assertTrue(page.audioUrls.get(1).endsWith("audio/clips/temperature/min_temperature.mp3"));
            assertTrue(page.audioUrls.get(2).endsWith("audio/clips/temperature/max_temperature.mp3"));
            // again: the clips on disk wait for the missing ones' downloads to end
            List<List<String>> told = new java.util.concurrent.CopyOnWriteArrayList<>();
            VoiceBroadcastAssembler.getInstance().assembleVoiceInformation(page.mWeatherCity, page.mDays2List, told::add);
            // Checked right after the call: the callback must not have run synchronously.
            assertTrue(told.isEmpty());
            waitFor(() -> !told.isEmpty());
            // The second assembly yields the same three paths as the page's first one.
            assertEquals(page.audioUrls, told.get(0));
        } finally {
            TimeZone.setDefault(zone);
        }

        // The first tap starts playback and the second stops it.
        page.mRecyclerView.findViewById(R.id.weather_home_voice).performClick();
        assertTrue(VoicePlayer.isPlaying());
        page.mRecyclerView.findViewById(R.id.weather_home_voice).performClick();
        assertFalse(VoicePlayer.isPlaying());
    }

    @Test
    public void days16CardKeepsItsModeAndOpensTheDay() throws Exception {
        WeatherFragment page = openPage();
        waitFor(() -> card(page, Days16ItemBean.class) != null);
        // Position 3 binds the 16-day card, with its chart and list switch.
        page.mRecyclerView.scrollToPosition(3);
        waitFor(() -> page.mRecyclerView.findViewById(R.id.rb_fifteen_day_list) != null);
        // the chart first, then the list by the switch; the choice is kept for the next page
        assertEquals(View.VISIBLE, page.mRecyclerView.findViewById(R.id.dhsv_fifteen_forecast_item).getVisibility());
        page.mRecyclerView.findViewById(R.id.rb_fifteen_day_list).performClick();
        RecyclerView list = page.mRecyclerView.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Destroyed before reopening, so the second page starts fresh and can only show the list
        // by a kept choice.
        controller.pause().stop().destroy();

        WeatherFragment again = openPage();
        waitFor(() -> card(again, Days16ItemBean.class) != null);
        again.mRecyclerView.scrollToPosition(3);
        waitFor(() -> again.mRecyclerView.findViewById(R.id.recycler_view) != null
                && again.mRecyclerView.findViewById(R.id.recycler_view).getVisibility() == View.VISIBLE);
        RecyclerView days = again.mRecyclerView.findViewById(R.id.recycler_view);
        // The chart is gone on the new page, since the list mode was kept.
        assertEquals(View.GONE, again.mRecyclerView.findViewById(R.id.dhsv_fifteen_forecast_item).getVisibility());

        // a day's row opens that day's detail
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        days.getChildAt(1).findViewById(R.id.ll_item).performClick();
        // The detail is started by the activity, so it is read from the activity's shadow rather
        // than the application's.
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        String date = card(again, Days16ItemBean.class).day16List.get(1).date;
        // The date extra is the second day's date; the detail's title joins the city name and that
        // date with one space.
        assertEquals(date, detail.getStringExtra("date"));
        android.app.Activity shown = Robolectric.buildActivity(
                com.pelvivel.jk.weather.modules.weatherdetail.mvp.ui.activity.WeatherDetailActivity.class, detail).setup().get();
        assertEquals("北京 " + date, ((TextView) shown.findViewById(R.id.weather_detail_title)).getText().toString());
        assertEquals(card(again, Days16ItemBean.class).day16List.get(1).getTemperRang(),
                ((TextView) shown.findViewById(R.id.weather_detail_range)).getText().toString());
    }

    @Test
    public void positionCityShowsItsMinuteRain() throws Exception {
        AttentionCityEntity shanghai = new AttentionCityEntity();
        shanghai.setAreaCode("101020100");
        shanghai.setCityName("上海");
        shanghai.setDistrict("上海");
        shanghai.setIsPosition(1);
        shanghai.setIsDefault(1);
        // 北京 is deleted so that 上海, located and default, is the only followed city.
        AttentionCityHelper.deleteAttentionCity("101010100");
        AttentionCityHelper.insertOrReplaceAttentionCitys(Collections.singletonList(shanghai));
        // The stored position the page loads when it skips locating.
        lib.shared.weather.core.util.cache.LocationUtils.saveLatitude("31.2304");
        lib.shared.weather.core.util.cache.LocationUtils.saveLongitude("121.4737");
        // asked for the location at this start already: the page loads the stored position's weather
        com.base.android.storage.PreferenceUtils.putBoolean("zx_permsssion_cold", true);
        WeatherFragment page = openPage();
        waitFor(() -> "上海未来两小时不会下雨".equals(text(page, R.id.weather_home_rain)));
    }

    /** Opens a city page and taps its forecast video card: the page it starts. */
    private Intent forecastFromTheVideoCard() throws InterruptedException {
        // Position 7 binds the forecast video card; the wait ends when its thumbnail exists and
        // again when a start is queued.
        WeatherFragment page = openPage();
        waitFor(() -> card(page, Days16ItemBean.class) != null);
        page.mRecyclerView.scrollToPosition(7);
        waitFor(() -> page.mRecyclerView.findViewById(R.id.rl_weather_forecast_thumb) != null);
        page.mRecyclerView.findViewById(R.id.rl_weather_forecast_thumb).performClick();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // Returns the started intent and takes it off the queue, so the next call sees only its
        // own start.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void videoCardOpensTheForecastOfTheStoredPosition() throws Exception {
        // no stored position: the card's default one, in 浦东新区
        Intent forecast = forecastFromTheVideoCard();
        // With no stored position, the card uses 310115 and 浦东新区.
        assertEquals("310115", forecast.getStringExtra("areaCode"));
        assertEquals("浦东新区", forecast.getStringExtra("cityName"));

        // a located position, as the location keeps it: the forecast of its city
        LocationUtils.saveLatitude("39.9042");
        LocationUtils.saveLongitude("116.4074");
        // Destroyed first, so the reopened page reads the newly saved position.
        controller.pause().stop().destroy();
        forecast = forecastFromTheVideoCard();
        // The saved position leads to area code 110105 and the name 朝阳区.
        assertEquals("110105", forecast.getStringExtra("areaCode"));
        assertEquals("朝阳区", forecast.getStringExtra("cityName"));

        // a card made in code for a position of its own: that position's forecast
        new WeatherVideoView(controller.get(), "22.53", "113.93").findViewById(R.id.rl_weather_forecast_thumb).performClick();
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        // The card's own position leads to area code 440305.
        assertEquals("440305", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("areaCode"));
    }

    private static boolean shows(View view, String text) {
        // Substring match against each text the view tree holds.
        return texts(view).stream().anyMatch(shown -> shown.contains(text));
    }

    private static android.view.ViewGroup newsTabs(WeatherFragment page) {
        // Null while the news card is not bound, which the tests use to tell whether it has been
        // scrolled off.
        return page.mRecyclerView.findViewById(R.id.news_feed_tabs);
    }

    @Test
    public void newsCardShowsTheStreamTypeTabsAndTheFirstList() throws Exception {
        // Stream type "1" is set before the page opens, so the news card is built with it.
        BaseAppConfig.setStremType("1");
        WeatherFragment page = openPage();
        waitFor(() -> card(page, NewsItemBean.class) != null);
        page.mRecyclerView.scrollToPosition(page.mDataList.size() - 1);
        // The server's stream types give 4 tabs.
        waitFor(() -> newsTabs(page) != null && newsTabs(page).getChildCount() == 4);
        waitFor(() -> shows(page.mRecyclerView, "立春将至 各地迎春活动陆续开启"));
        // Only the first tab's list is shown, so a headline of the second is absent.
        assertFalse(shows(page.mRecyclerView, "春晚彩排进行中 节目单即将揭晓"));
        // other stream types, as the presenter hands them on, change the shown card in place
        List<SteamType> fewer = new ArrayList<>(card(page, NewsItemBean.class).steamTypes);
        // Dropping the type at index 3 leaves 3 tabs.
        fewer.remove(3);
        page.setStreamTypes(fewer);
        waitFor(() -> newsTabs(page).getChildCount() == 3);

        // back to the top and pulled (the card off the page meanwhile), the server's feed is there again
        page.mRecyclerView.scrollToPosition(0);
        AreaCodeUtils.saveRealTimeCache("101010100", "");
        // The card must be unbound before the pull, so the next bind starts from the refreshed
        // data.
        waitFor(() -> newsTabs(page) == null);
        // onRefresh is called directly with the page's refresh layout; the refilled real-time
        // cache shows the pull reached the server.
        page.onRefresh(page.mRefreshLayout);
        waitFor(() -> !AreaCodeUtils.readRealTimeCache("101010100").isEmpty());
        page.mRecyclerView.scrollToPosition(page.mDataList.size() - 1);
        // The server's 4 stream types are back after the pull.
        waitFor(() -> newsTabs(page) != null && newsTabs(page).getChildCount() == 4);
        // Tapping the second tab shows that tab's list.
        newsTabs(page).getChildAt(1).performClick();
        waitFor(() -> shows(page.mRecyclerView, "春晚彩排进行中 节目单即将揭晓"));
    }

    @Test
    public void livingItemTapOpensItsIndexDialog() throws Exception {
        WeatherFragment page = openPage();
        waitFor(() -> card(page, Days16ItemBean.class) != null);
        page.mRecyclerView.scrollToPosition(5);
        // A one-element array, because the lambda below can only write through a final reference.
        android.view.ViewGroup[] living = new android.view.ViewGroup[1];
        waitFor(() -> {
            for (int i = 0; i < page.mRecyclerView.getChildCount(); i++) {
                View card = page.mRecyclerView.getChildAt(i);
                // Picks the view whose holder is a LivingItemHolder and keeps its index list,
                // waiting until that list has rows.
                if (page.mRecyclerView.getChildViewHolder(card) instanceof com.pelvivel.jk.weather.main.holder.item.LivingItemHolder) {
                    living[0] = card.findViewById(R.id.weather_item_list);
                }
            }
            return living[0] != null && living[0].getChildCount() > 0;
        });
        TextView row = (TextView) living[0].getChildAt(0);
        row.performClick();
        assertTrue(page.mLivingDialog.isShowing());
        // The dialog shows the part of the row's text before its first space.
        assertTrue(shows(page.mLivingDialog.getWindow().getDecorView(), row.getText().toString().split(" ")[0]));
    }

    @Test
    public void adsFillTheListSlotsTheCapsuleAndTheFloatingCard() throws Exception {
        // The ad SDK is started before the page opens so the page's ad slots can fill.
        ad.entry.AdSdk.init(app, false, "test"); // as MainApp does at start
        WeatherFragment page = openPage();
        // Waits for both list ads to have views and for the capsule and floating banner containers
        // to hold one child each.
        waitFor(() -> card(page, AdWeather24HourDown.class) != null && card(page, AdWeather24HourDown.class).adView != null
                && card(page, AdWeather15DaysDown.class).adView != null
                && page.fl_slide_capsule.getChildCount() == 1 && page.fl_slide_banner.getChildCount() == 1);
        // the 24-hour ad sits under the 72-hour card, the 15-day one under the 16-day card
        int hours = page.mDataList.indexOf(card(page, Hours72ItemBean.class));
        int days = page.mDataList.indexOf(card(page, Days16ItemBean.class));
        // Each ad item sits right after its card: the 24-hour ad at the 72-hour card's index + 1
        // and the 15-day ad at the 16-day card's index + 1.
        assertTrue(page.mDataList.get(hours + 1) instanceof AdWeather24HourDown);
        assertTrue(page.mDataList.get(days + 1) instanceof AdWeather15DaysDown);
        page.mRecyclerView.scrollToPosition(hours + 1);
        // Scrolling to the 24-hour ad's row attaches its view to the window.
        waitFor(() -> card(page, AdWeather24HourDown.class).adView.isAttachedToWindow());
    }

    private static List<String> phoneTips() {
        List<String> tips = new ArrayList<>();
        // Scans all dialogs shown so far, counting AlertDialogs whose message contains "设备权限";
        // other dialogs are skipped.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            CharSequence message = dialog instanceof android.app.AlertDialog ? shadowOf((android.app.AlertDialog) dialog).getMessage() : null;
            if (message != null && message.toString().contains("设备权限")) {
                tips.add(message.toString());
            }
        }
        return tips;
    }

    private static void scrollAwayAndToTheNews(WeatherFragment page) throws InterruptedException {
        // Scrolls to the top until the news card is unbound, then to the last item until it is
        // bound again, so each call binds the card once more.
        page.mRecyclerView.scrollToPosition(0);
        waitFor(() -> newsTabs(page) == null);
        page.mRecyclerView.scrollToPosition(page.mDataList.size() - 1);
        waitFor(() -> newsTabs(page) != null);
    }

    @Test
    public void phoneTipShowsOnceADayForEachRefusal() throws Exception {
        BaseAppConfig.setStremType("1");
        // The phone-state permission is stored as refused before the page opens.
        PermissionStorage.put("zx_permsssion_readphonestate", PermissionStatus.PermissionFailure.getName());
        WeatherFragment page = openPage();
        waitFor(() -> card(page, NewsItemBean.class) != null);
        scrollAwayAndToTheNews(page);
        // The first bind of the news card shows one tip.
        waitFor(() -> phoneTips().size() == 1);
        assertEquals("需要设备权限才能使用此功能", phoneTips().get(0));
        // the same day: no second tip for a refusal
        scrollAwayAndToTheNews(page);
        assertEquals(1, phoneTips().size());
        // refused for good: its own tip, to the settings, once
        PermissionStorage.put("zx_permsssion_readphonestate", PermissionStatus.PermissionFailureWithAskNeverAgain.getName());
        scrollAwayAndToTheNews(page);
        // Two more binds add only one tip in all, making 2.
        scrollAwayAndToTheNews(page);
        assertEquals(2, phoneTips().size());
        assertEquals("设备权限已被禁止，请在设置中开启", phoneTips().get(1));
    }
}
