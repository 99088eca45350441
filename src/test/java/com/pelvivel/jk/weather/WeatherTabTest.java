/*
 * Robolectric tests of the main screen's weather tab. Each test opens MainActivity on TAB_WEATHER
 * and checks what HomeMainFragment and its city pages show, store and start, while a LuckServer
 * answers the app's requests. setUp starts that server, registers the "weather" domain with
 * RetrofitUrlManager, sets MainApp.mContext and initialises MMKVSpUtils, so every activity built
 * later finds them in place; tearDown destroys any opened activity and stops the server. Helpers
 * seed followed cities, fake a network location fix, open the tab and read texts from its view
 * tree. Answers arrive asynchronously, so tests poll with waitFor and idle the main looper rather
 * than read results at once.
 */
package com.pelvivel.jk.weather;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.helper.RealTimeWeatherHelper;
import com.google.gson.JsonObject;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.HomeMainFragment;
import com.pelvivel.jk.weather.modules.alertDetail.mvp.ui.activity.AlertWarnDetailActivity;
import com.pelvivel.jk.weather.modules.city.mvp.ui.activity.AddCityActivity;
import com.pelvivel.jk.weather.modules.settings.WeatherSettingsActivity;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.MineSettingsActivity;
import com.pelvivel.jk.weather.modules.events.RefreshAttentionCityInfoEvent;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;
import server.handlers.WeatherCityEndpoint;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weather tab of the main screen, run against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMainApp.class)
public class WeatherTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started anew in setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private LuckServer server;
    /**
     * Stays null until openWeatherTab runs; a test that opens the tab twice destroys the first
     * activity itself, because the second build overwrites this field and tearDown only sees the
     * last one.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The server starts before the domain is registered, so the URL that ApiManage gives on
        // the next line is read once the server is already up.
        server = LuckServer.start().pointApp();
        RetrofitUrlManager.getInstance().putDomain("weather", ApiManage.getWeatherURL());
        // Set before any test builds MainActivity, so code reading MainApp.mContext during
        // activity setup sees the test application.
        MainApp.mContext = app;
        MMKVSpUtils.init(app);
    }

    @After
    public void tearDown() {
        // crossFadesBackAndForthEndOnTheViewFadedInLast never opens the tab, so controller is
        // still null there.
        if (controller != null) {
            // Runs the rest of the lifecycle in order, so the activity and its fragments end their
            // work before the server goes away.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds a followed city whose district equals its name; the tests pass 1 for isPosition to
     * mark the located city and 1 for isDefault to mark the default one, e.g. city("101020100",
     * "上海", 1, 1) is a located default city.
     */
    private static AttentionCityEntity city(String areaCode, String name, int isPosition, int isDefault) {
        AttentionCityEntity city = new AttentionCityEntity();
        city.setAreaCode(areaCode);
        city.setCityName(name);
        city.setDistrict(name);
        city.setIsPosition(isPosition);
        city.setIsDefault(isDefault);
        return city;
    }

    private HomeMainFragment openWeatherTab() {
        // Opens the tab with no push extras.
        return openWeatherTab(new android.content.Intent());
    }

    private HomeMainFragment openWeatherTab(android.content.Intent extras) {
        // putExtras runs before putExtra(EXTRA_TAB), so even if the given extras carried that key,
        // the weather tab would still win; setup() takes the activity through create, start and
        // resume.
        controller = Robolectric.buildActivity(MainActivity.class, new android.content.Intent(app, MainActivity.class)
                .putExtras(extras).putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_WEATHER)).setup();
        // Runs work posted during setup, such as fragment transactions, before the fragment list
        // is searched; without it the tab's fragment may not be attached yet.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertEquals(MainActivity.TAB_WEATHER, activity.getCurrentTab());
        // Returns the first HomeMainFragment among the activity's fragments and throws an
        // AssertionError when there is none.
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeMainFragment) {
                return (HomeMainFragment) fragment;
            }
        }
        throw new AssertionError("no weather tab");
    }

    private static String shown(HomeMainFragment tab, int id) {
        // Throws a ClassCastException if the id names a view that is not a TextView, and a
        // NullPointerException if it is absent under mainViewRlyt.
        return ((TextView) tab.mainViewRlyt.findViewById(id)).getText().toString();
    }

    /** The texts shown on the city pages, in layout order. */
    private static String pageText(HomeMainFragment tab) {
        // Each text is followed by one space, so the texts "29°", "阴", "25~31°" become "29° 阴
        // 25~31° " and contains() checks can match neighbouring texts in layout order.
        StringBuilder text = new StringBuilder();
        // Starts at the view pager, so the tab's own header texts outside the pages are left out.
        collectText(tab.mainViewRlyt.findViewById(R.id.main_view_pager), text);
        return text.toString();
    }

    /**
     * Depth-first search in pre-order that returns the first TextView whose whole text equals the
     * given string, or null when none does; unlike collectText it ignores visibility.
     */
    private static android.view.View withText(android.view.View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and the method returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collectText(android.view.View view, StringBuilder text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden texts
        // never enter pageText.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as Button and EditText, are appended as well.
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Grants coarse location and sets the network provider's last known location on the shadow
     * LocationManager; the fix is timestamped with the current time.
     */
    private void locateAt(double latitude, double longitude) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private static androidx.fragment.app.Fragment shownPage(HomeMainFragment tab) {
        ViewPager pager = tab.mainViewRlyt.findViewById(R.id.main_view_pager);
        // Returns the first resumed child fragment whose view hangs directly in the pager, in
        // fragment manager order; several pages can meet this, and the method returns null when
        // none does.
        for (androidx.fragment.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.isResumed() && page.getView() != null && page.getView().getParent() == pager) {
                return page;
            }
        }
        return null;
    }

    @Test
    public void locatedCityPageLoadsItsWeatherOnce() throws Exception {
        // The test expects this fix to end on the page of 深圳, whose real-time weather is then
        // looked up under area code 101280601.
        locateAt(22.5431, 114.0579);
        HomeMainFragment tab = openWeatherTab();
        waitFor(() -> pageText(tab).contains("29° 阴 25~31° 深圳未来两小时不会下雨"));
        androidx.fragment.app.Fragment page = shownPage(tab);
        // The baseline is taken only after the page shows its weather, so the uploads made while
        // first locating are not counted.
        int uploads = WeatherCityEndpoint.uploads().size();
        // 100 rounds advance the main looper by 100 × 50 ms = 5 s of looper time, and the 10 ms
        // real sleeps (1 s in all) give background threads time to deliver anything they would
        // post.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The same page stays, locating no more, and the real-time weather is kept for the lock screen.
        assertTrue(page == shownPage(tab));
        assertEquals(uploads, WeatherCityEndpoint.uploads().size());
        assertNotNull(RealTimeWeatherHelper.loadRealTimeWeather(app, "101280601", "深圳"));
    }

    @Test
    public void locatedCityJoinsStoredCitiesWithServerWeather() throws Exception {
        // A stored default city that is not located, so the tab opens with followed cities and no
        // located one.
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101010100", "北京", 0, 1));
        locateAt(31.2304, 121.4737);

        // Taken before the tab opens, so the uploads the confirm click causes are counted from
        // here.
        int uploads = WeatherCityEndpoint.uploads().size();
        HomeMainFragment tab = openWeatherTab();
        // 北京 is shown first, being the only stored city when the tab opens.
        assertEquals("北京", shown(tab, R.id.main_view_city_name));
        // Followed cities but none located: the tip invites to locate.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.weather_location_tip_title),
                ((TextView) tip.findViewById(R.id.weather_dialog_title)).getText().toString());
        // Confirming the tip is what starts locating with the Shanghai fix set above.
        tip.findViewById(R.id.weather_dialog_confirm).performClick();

        // The position city's page locates again when it opens, so it may upload once more.
        waitFor(() -> tab.getCity().size() == 2 && WeatherCityEndpoint.uploads().size() >= uploads + 1);
        // The located city is stored under the area code the server gave for the fix, and the tab
        // lists it first, before 北京.
        AttentionCityEntity located = AttentionCityHelper.selectLocationedAttentionCity();
        assertEquals("101020100", located.getAreaCode());
        assertEquals("101020100", tab.getCity().get(0).getAreaCode());
        // The upload carries the fix's latitude as latitude.
        JsonObject upload = WeatherCityEndpoint.uploads().get(uploads);
        // The values are compared as strings from the uploaded JSON.
        assertEquals("31.2304", upload.get("latitude").getAsString());
        assertEquals("121.4737", upload.get("longitude").getAsString());

        // The attention request stores each city's day from the server.
        waitFor(() -> "4".equals(AttentionCityHelper.queryAttentionCityByAreaCode("101010100").getLowestTemperature())
                && "29".equals(AttentionCityHelper.queryAttentionCityByAreaCode("101020100").getHighestTemperature()));
        // Makes 北京 the current city, then a pause/resume cycle and an idle run the tab's resume
        // path before the page text is read.
        tab.mainView.setCurrentCity("101010100");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The city's page shows the server's weather of the city.
        waitFor(() -> pageText(tab).contains("北京 12° 晴 4~15°"));

        // The voice broadcast's audio comes from OSS and is unpacked; the background's path is kept.
        File template = new File(app.getFilesDir(), "audio/template/sunny.mp3");
        // Both must hold: the template file exists and the background path preference is
        // non-empty.
        waitFor(() -> template.exists()
                && !com.base.android.storage.PreferenceUtils.get("audio_voice_bg_file_local_path_name", "").isEmpty());
    }

    @Test
    public void pushOpensItsCityOrItsWarnings() {
        // Two followed cities with 北京 as the default, so opening on 杭州 can only come from the
        // push.
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101010100", "北京", 0, 1));
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101210101", "杭州", 0, 0));
        // A push of type "4" carries the area code of the city to show.
        HomeMainFragment tab = openWeatherTab(new android.content.Intent()
                .putExtra("type", "4").putExtra("pushData", "{\"areaCode\":\"101210101\"}"));
        assertEquals("杭州", shown(tab, R.id.main_view_city_name));
        // Destroyed here because the next openWeatherTab replaces controller and tearDown would
        // never reach this activity.
        controller.pause().stop().destroy();

        // A push of type "3" carries the city's area code together with a warning title and
        // content.
        openWeatherTab(new android.content.Intent().putExtra("type", "3")
                .putExtra("pushData", "{\"areaCode\":\"101210101\",\"title\":\"大风蓝色预警\",\"content\":\"阵风7级\"}"));
        android.content.Intent warnings;
        // Other activities may be started first, so the queue is drained until the warning detail
        // activity's intent appears.
        do {
            warnings = shadowOf(app).getNextStartedActivity();
        } while (!AlertWarnDetailActivity.class.getName().equals(warnings.getComponent().getClassName()));
        // The detail page is built from the captured intent, so its texts come from the push's
        // extras.
        AlertWarnDetailActivity detail = Robolectric.buildActivity(AlertWarnDetailActivity.class, warnings).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).toString()
                .contains("杭州\n大风蓝色预警\n阵风7级"));
    }

    @Test
    public void cityAlertLineAndOperationSlotsOpenTheirPages() throws Exception {
        // A single default city; the test expects the server's weather for it to carry a warning.
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101280101", "广州", 0, 1));
        HomeMainFragment tab = openWeatherTab();
        waitFor(() -> pageText(tab).contains(app.getString(R.string.weather_alert_tip)));
        ((com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment) shownPage(tab)).mRecyclerView.scrollToPosition(5);
        // The page's operation slots show under the living indexes; a tap opens the slot's page.
        waitFor(() -> pageText(tab).contains("台风路径") && pageText(tab).contains("生活指数详解"));
        // Tapping the slot's text starts a WebActivity whose EXTRA_URL is the slot's page.
        withText(tab.mainViewRlyt, "台风路径").performClick();
        assertEquals("http://app-pages.example/weather/typhoon", shadowOf(app).getNextStartedActivity()
                .getStringExtra(com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity.EXTRA_URL));
        ((com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment) shownPage(tab)).mRecyclerView.scrollToPosition(0);
        waitFor(() -> pageText(tab).contains(app.getString(R.string.weather_alert_tip)));
        tab.mainViewRlyt.findViewById(R.id.weather_home_alert).performClick();
        // The detail lists the city, the warning title, its time and its content, taken from the
        // started intent.
        android.content.Intent warnings = shadowOf(app).getNextStartedActivity();
        AlertWarnDetailActivity detail = Robolectric.buildActivity(AlertWarnDetailActivity.class, warnings).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).toString()
                .contains("广州\n广州市气象台发布暴雨黄色预警信号\n08:00\n预计未来6小时内"));
    }

    @Test
    public void backgroundFollowsTheShownCitysSkyAndTheAnimationSetting() throws Exception {
        // 深圳 is the default and is shown first; 成都 is the second page.
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101280601", "深圳", 0, 1));
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101270101", "成都", 0, 0));
        HomeMainFragment tab = openWeatherTab();
        // Both the background resource and the sky code must match, so the wait ends only after
        // the sky has been applied.
        waitFor(() -> tab.mLastWeatherBgResId == R.drawable.jk_weather_bg_cloudy && "CLOUDY".equals(tab.mCurSkycon));
        // No later update without a sky covers it.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(R.drawable.jk_weather_bg_cloudy, tab.mLastWeatherBgResId);
        // Switching to 成都 changes the background to the fog one.
        tab.mainView.setCurrentCity("101270101");
        waitFor(() -> tab.mLastWeatherBgResId == R.drawable.jk_weather_bg_fog);

        // Settings' weather row opens the weather settings; the animation switched off, the tab shows the still background.
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        settings.findViewById(R.id.cl_settings_weather).performClick();
        // The started intent is checked by resolving it through the package manager rather than by
        // its component, so an intent naming only an action also passes.
        android.content.Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherSettingsActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        WeatherSettingsActivity weatherSettings = Robolectric.buildActivity(WeatherSettingsActivity.class, opened).setup().get();
        ((android.widget.CompoundButton) weatherSettings.findViewById(R.id.weather_settings_anim)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, tab.mainWeatherLowBgIv.getVisibility());
        assertEquals(R.drawable.jk_weather_bg_fog, shadowOf(tab.mainWeatherLowBgIv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void crossFadesBackAndForthEndOnTheViewFadedInLast() {
        // Two plain views with no parent are enough, since the helper only animates their
        // visibility and alpha.
        android.view.View a = new android.view.View(app), b = new android.view.View(app);
        app.helper.ViewFadeHelper fade = new app.helper.ViewFadeHelper();
        // The two calls start opposite fades of 1500 ms at once; after 2 s of looper time the
        // later call decides, so a ends visible.
        fade.crossFade(a, b, 1500);
        fade.crossFade(b, a, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(android.view.View.VISIBLE, a.getVisibility());
        // b, gone since its fade-out, back in
        fade.crossFade(a, b, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(android.view.View.VISIBLE, b.getVisibility());
        assertEquals(1f, b.getAlpha(), 0);
    }

    @Test
    public void deniedPermissionShowsItsDialogAndCancelOpensPicker() {
        // No location permission is granted here, so opening the tab meets a refusal.
        HomeMainFragment tab = openWeatherTab();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.weather_permission_refuse),
                ((TextView) dialog.findViewById(R.id.weather_dialog_content)).getText().toString());
        assertEquals(android.view.View.VISIBLE, tab.mainViewRlyt.findViewById(R.id.main_view_permission_tip).getVisibility());
        // Cancel on the refusal dialog starts the city picker, AddCityActivity.
        dialog.findViewById(R.id.weather_dialog_cancel).performClick();
        assertEquals(AddCityActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedCityAddsAPage() throws Exception {
        // Granted, and the one stored city is the located default, so no permission dialog stands
        // in the way.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        AttentionCityHelper.insertOrReplaceAttentionCity(city("101020100", "上海", 1, 1));
        HomeMainFragment tab = openWeatherTab();
        assertEquals(1, tab.getCity().size());

        tab.mainViewRlyt.findViewById(R.id.main_view_add_city).performClick();
        // The picker is built from the intent the add-city tap started.
        AddCityActivity picker = Robolectric.buildActivity(AddCityActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = picker.findViewById(R.id.add_city_list);
        android.widget.EditText search = picker.findViewById(R.id.add_city_search);
        // The search keeps the cities whose name holds the text; none match: an empty list.
        search.setText("zz");
        assertEquals(0, list.getAdapter().getCount());
        search.setText("杭");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("杭州", picker.cities.get(0).getCityName());
        // The item click picks row 0; the idle lets the result reach the tab before the checks.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals(2, tab.getCity().size());
        assertEquals("杭州", shown(tab, R.id.main_view_city_name));
        // The picked city joins with isDefault 0, so 上海 stays the default.
        assertEquals(0, AttentionCityHelper.queryAttentionCityByAreaCode("101210101").getIsDefault());
        // The picked city's row later takes the server's lowest temperature, 18.
        waitFor(() -> "18".equals(AttentionCityHelper.queryAttentionCityByAreaCode("101210101").getLowestTemperature()));
    }

    @Test
    public void offlineShowsTheStoredList() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A located default city whose weather is already stored: lowest 20, highest 27, CLOUDY.
        AttentionCityEntity shanghai = city("101020100", "上海", 1, 1);
        shanghai.setLowestTemperature("20");
        shanghai.setHighestTemperature("27");
        shanghai.setSkyCondition("CLOUDY");
        AttentionCityHelper.insertOrReplaceAttentionCity(shanghai);
        // A null active network makes the app see itself offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        int uploads = WeatherCityEndpoint.uploads().size();
        HomeMainFragment tab = openWeatherTab();
        // Posting the refresh event makes the tab reload its list of followed cities from storage.
        org.simple.eventbus.EventBus.getDefault().post(new RefreshAttentionCityInfoEvent());
        waitFor(() -> tab.mAttentionList.size() == 1);
        List<AttentionCityEntity> shown = tab.mAttentionList;
        // The shown row keeps the stored values, since nothing came from the server.
        assertEquals("20", shown.get(0).getLowestTemperature());
        // Nothing of the city's weather kept: its page is the offline page.
        // (the position city locates first: its fix times out)
        waitFor(() -> pageText(tab).contains(com.xiaoniu.statusview.StatusView.ERROR_TEXT));
        // Offline, locating makes no upload.
        assertEquals(uploads, WeatherCityEndpoint.uploads().size());
    }
}
