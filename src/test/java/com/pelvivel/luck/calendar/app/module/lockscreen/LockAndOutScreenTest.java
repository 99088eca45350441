/*
 * Robolectric tests for screens shown outside the app's own flow: the lock screen started by a
 * screen-off broadcast, the out-of-screen operation card, the desktop interstitial, the push ad
 * and push operation floats, and a proxy/stub pair that passes DataBuffer messages.
 * screenOffOpensLock() seeds a followed city with cached real-time and daily weather and turns
 * both lock switches on. It then broadcasts screen-off and builds the LockActivity that the
 * broadcast started. Tests share a class-wide server, and async loads are polled with waitFor.
 * Timing tests advance the main looper by fixed amounts to see when the keep-alive service starts
 * a screen.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.adlib.model.AdInfoModel;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.app.config.TTAdManagerHolder;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.keeplive.service.LocalService;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity.PopLayerActivity;
import com.pelvivel.luck.calendar.app.module.launcherop.LauncherOpActivity;
import com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushAdActivity;
import com.pelvivel.luck.calendar.app.module.launcherpush.LauncherPushOpActivity;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.pelvivel.niuburied.BuriedPointClick;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.utils.area.AreaCodeUtils;
import cn.asus.push.DataBuffer;
import invoke.aidl.CallbackStub;
import invoke.aidl.InvokeCallback;
import invoke.aidl.InvokeStub;
import invoke.aidl.InvokerProxy;
import lib.shared.weather.core.util.cache.WeatherCacheStore;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen, the out-of-app card and push ad, and the push bridge. */
@RunWith(RobolectricTestRunner.class)
public class LockAndOutScreenTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** Screen off with the switches on: MainApp's receiver opens the lock screen. */
    LockActivity screenOffOpensLock() {
        Application app = RuntimeEnvironment.getApplication();
        AttentionCityEntity city = new AttentionCityEntity();
        city.setAreaCode("101020100");
        city.setCityName("上海");
        // Stored as the position city, whose name "上海" the lock screen's weather line is expected
        // to show.
        AttentionCityHelper.insertOrReplacePositionAttentionCity(city);
        // Real-time cache for the weather line: temperature 23.4 is expected as "23°" and
        // CLEAR_DAY as "晴", giving "上海 晴 23°" in the first test.
        AreaCodeUtils.saveRealTimeCache("101020100", "{\"areaCode\":\"101020100\",\"cityName\":\"上海\",\"temperature\":23.4,\"skycon\":\"CLEAR_DAY\"}");
        // Two daily entries give the weather card's text: the first shows as today 晴 17~26° and
        // the second as tomorrow 小雨 16~22°.
        WeatherCacheStore.write("101020100", "[{\"date\":\"2026-05-01\",\"skycon\":\"CLEAR_DAY\",\"maxTemper\":26,\"minTemper\":17},"
                + "{\"date\":\"2026-05-02\",\"skycon\":\"LIGHT_RAIN\",\"maxTemper\":22,\"minTemper\":16}]");
        // Both switches are set here; the first test shows that the local switch off is enough to
        // keep the lock screen away.
        MMKVSpUtils.putBoolean("lock_main_switch_from_service", true);
        MMKVSpUtils.putBoolean("lock_main_switch_from_local", true);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the receiver before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is passed on, so the lock screen is built with whatever extras the
        // receiver set.
        return Robolectric.buildActivity(LockActivity.class, started).setup().get();
    }

    @Test
    public void screenOffShowsTimeAndCachedWeatherThenSlideUnlocks() {
        // The user's lock switch off: no lock screen.
        Application app = RuntimeEnvironment.getApplication();
        MMKVSpUtils.putBoolean("lock_main_switch_from_local", false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was started, so a false local switch alone blocks the lock screen even with the
        // service switch unchanged.
        assertNull(shadowOf(app).getNextStartedActivity());

        LockActivity lock = screenOffOpensLock();
        // Only the HH:MM shape is checked, since the time changes from run to run.
        assertTrue(lock.v_lock_time_weather.tvTime.getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("上海 晴 23°", lock.v_lock_time_weather.tvWeather.getText().toString());

        // The server's weather-card switch shows the card instead.
        MMKVSpUtils.putBoolean("lock_weather_switch_from_service", true);
        // Re-applies the same today weather so the view picks up the switch set just above.
        lock.setWeatherData(lock.mTodayWeatherInfo);
        // The weather card replaces the plain weather line once the server switch is on.
        assertEquals(View.VISIBLE, lock.v_lock_weather_card.getVisibility());
        assertEquals("今天 晴 17~26°  明天 小雨 16~22°", lock.v_lock_weather_card.tvDays.getText().toString());

        View slide = lock.slideLockView;
        long now = SystemClock.uptimeMillis();
        // Touch down at x=5. The move and the lift end at 5 + width/2 + 1, just past half the
        // slide's width, which is the drag this test expects to unlock.
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 5 + slide.getWidth() / 2f + 1, 10, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5 + slide.getWidth() / 2f + 1, 10, 0));
        // Finishing the activity is how the unlock shows.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void dateTapOpensCalendarTab() {
        LockActivity lock = screenOffOpensLock();
        lock.v_lock_time_weather.tvDate.performClick();
        // The date tap closes the lock screen and starts the main activity on the calendar tab.
        assertTrue(lock.isFinishing());
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MainActivity.TAB_CALENDAR, main.getStringExtra(MainActivity.EXTRA_TAB));
    }

    @Test
    public void outScreenOperationShowsStoredPictureAndTapSavesFrequency() throws Exception {
        // The calendar tab stores the server's out-of-screen operations.
        Robolectric.buildActivity(MainActivity.class).setup().get().selectTab(MainActivity.TAB_CALENDAR);
        // Polls until the calendar tab's request has stored at least one "outScreenPage"
        // operation.
        waitFor(() -> !GreenDaoManager.getInstance().queryOperation("outScreenPage").isEmpty());

        // The card is built with no intent extras, so it must read its operation from storage.
        LauncherOpActivity op = Robolectric.buildActivity(LauncherOpActivity.class).setup().get();
        // The card root becomes visible only after the stored operation and its picture have
        // loaded.
        waitFor(() -> op.rootView.getVisibility() == View.VISIBLE);
        assertTrue(op.operation.getPicture().endsWith("/static/op_today.png"));
        assertNotNull(op.opImageView.getDrawable());

        op.opImageView.performClick();
        assertTrue(op.isFinishing());
        // Three shows a day: the flag of this 8-hour slot is set.
        int from = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 8 * 8;
        assertTrue(SPUtils.getBoolean("outScreenPage_desktop_cp_" + from + "_" + (from + 8) + "_show", false));
        Intent web = shadowOf(op).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The tap finishes the card, sets the slot flag and opens the operation's page in
        // WebActivity.
        assertEquals("http://app-pages.example/huangli", web.getStringExtra(WebActivity.EXTRA_URL));
    }

    @Test
    public void backgroundStartsKeepAliveWhichOpensTheDueCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until operation init has set its flag, so the background check has data to use.
        waitFor(() -> SPUtils.getBoolean("OPERATE_IS_INIT", false));
        // This value comes back below as the card intent's "time" extra.
        AppConfig.setDeskOpTime(2);
        // The app's last screen (here the pop layer, closed by a tap) goes: the app is in the background.
        ActivityController<PopLayerActivity> pop = Robolectric.buildActivity(PopLayerActivity.class).setup();
        pop.get().findViewById(R.id.pop_layer_root).performClick();
        assertTrue(pop.get().isFinishing());
        // Pausing and stopping the last activity after the tap leaves the app in the background.
        pop.pause().stop();
        Intent[] card = new Intent[1];
        waitFor(() -> {
            // Drains the started-service queue and keeps the first intent whose action is the
            // desktop card and whose isBackground extra is true.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null && card[0] == null; i = shadowOf(app).getNextStartedService()) {
                if ("outScreenPage_desktop_cp".equals(i.getStringExtra("action")) && i.getBooleanExtra("isBackground", false)) {
                    card[0] = i;
                }
            }
            return card[0] != null;
        });
        // Matches the value given to setDeskOpTime above.
        assertEquals(2, card[0].getIntExtra("time", 0));

        Robolectric.buildService(LocalService.class, card[0]).create().startCommand(0, 1);
        // Nothing starts within 1.9 s of looper time, but the card has started by 2.1 s, so the
        // start is delayed by an amount between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LauncherOpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void desktopInterstitialOpensFromTheServiceShowsItsAdAndClosesWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built by hand with the extras the service reads: a launcher_cp action, the background
        // flag and time 1.
        Intent due = new Intent(app, LocalService.class).putExtra("action", "launcher_cp").putExtra("isBackground", true).putExtra("time", 1);
        Robolectric.buildService(LocalService.class, due).create().startCommand(0, 1);
        // 1.1 s of looper time is enough for the service to start the pop layer for time 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PopLayerActivity.class.getName(), started.getComponent().getClassName());
        PopLayerActivity pop = Robolectric.buildActivity(PopLayerActivity.class, started).setup().get();
        // Polls until the ad template, with its close button, is in the pop layer.
        waitFor(() -> pop.findViewById(R.id.ad_template_close) != null);
        assertTrue(texts(pop.findViewById(R.id.pop_layer_root)).contains("穿山甲广告 desktop_cp_csj"));
        pop.findViewById(R.id.ad_template_close).performClick();
        // Closing the ad also finishes its host activity.
        assertTrue(pop.isFinishing());
    }

    @Test
    public void pushAdClosesWhenNoAdLoads() throws Exception {
        // No config held, and the server unreachable: the ad fails and the host closes.
        TTAdManagerHolder.setAdInfoByPosition("desktop_push", null);
        // Port 1 on localhost refuses connections, so that fetch fails and the ad does not load.
        RetrofitUrlManager.getInstance().putDomain("luck", "http://127.0.0.1:1/");
        LauncherPushAdActivity push = Robolectric.buildActivity(LauncherPushAdActivity.class).setup().get();
        waitFor(push::isFinishing);
        // Nor does an ad that is not this place's.
        LauncherPushAdActivity other = Robolectric.buildActivity(LauncherPushAdActivity.class).setup().get();
        // An empty AdInfoModel does not belong to this place, so the second host also closes right
        // away.
        other.onAdLoadSuccess(new AdInfoModel());
        assertTrue(other.isFinishing());
    }

    @Test
    public void pushFloatsHideByThemselvesAndAreCountedOnce() throws Exception {
        LauncherPushAdActivity push = Robolectric.buildActivity(LauncherPushAdActivity.class).setup().get();
        waitFor(push::isFinishing);
        // The float hides by itself, and its hide shows in this tag's log.
        assertTrue(ShadowLog.getLogsForTag(">>>>>>push_ad").stream().anyMatch(log -> log.msg.equals("onHide()")));
        // Exactly one float_hide click event for desktop_push, so the hide is counted once, not
        // per callback.
        assertEquals(1, ShadowLog.getLogsForTag(BuriedPointClick.TAG).stream()
                .filter(log -> log.msg.equals("click float_hide @desktop_push")).count());

        // The operation's float, once the calendar tab has stored it.
        Robolectric.buildActivity(MainActivity.class).setup().get().selectTab(MainActivity.TAB_CALENDAR);
        // The operation float needs a stored outScreenPage operation before it can show.
        waitFor(() -> !GreenDaoManager.getInstance().queryOperation("outScreenPage").isEmpty());
        LauncherPushOpActivity op = Robolectric.buildActivity(LauncherPushOpActivity.class).setup().get();
        waitFor(op::isFinishing);
        assertTrue(ShadowLog.getLogsForTag(">>>>>>push_op").stream().anyMatch(log -> log.msg.equals("onHide()")));
        // Same rule for the operation float: one float_hide event, here under
        // outScreenPage_newoutpush.
        assertEquals(1, ShadowLog.getLogsForTag(BuriedPointClick.TAG).stream()
                .filter(log -> log.msg.equals("click float_hide @outScreenPage_newoutpush")).count());
    }

    @Test
    public void sendDataRoundTripsThroughProxyAndStub() throws Exception {
        List<String> heard = new ArrayList<>();
        CallbackStub callback = new CallbackStub() {
            @Override
            public void call(DataBuffer buffer) {
                // Records callback messages with a prefix, so the order of both calls can be
                // checked in one list.
                heard.add("callback:" + buffer.getBundle().getString("msg"));
            }
        };
        InvokeStub service = new InvokeStub() {
            @Override
            public void sendData(DataBuffer message) {
                heard.add("data:" + message.getBundle().getString("msg"));
            }

            @Override
            public void sendDataWithCallback(DataBuffer message, InvokeCallback reply) throws android.os.RemoteException {
                // Echoes the incoming message back through the given callback, so the callback
                // hears the same "hello".
                reply.call(message);
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("msg", "hello");
        // The proxy wraps the stub object itself, so both calls reach its methods in the same
        // process and in call order.
        InvokerProxy proxy = new InvokerProxy(service);
        proxy.sendData(new DataBuffer(bundle));
        proxy.sendDataWithCallback(new DataBuffer(bundle), callback);
        // Data arrives first and the callback second, each carrying the bundle's "msg".
        assertEquals("[data:hello, callback:hello]", heard.toString());
        // asInterface on a local stub is expected to return that same object rather than a new
        // proxy.
        assertTrue(InvokeStub.asInterface(service) == service);
    }
}
