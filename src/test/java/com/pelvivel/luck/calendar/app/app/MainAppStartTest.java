/*
 * Checks what the app's start leaves behind and how the app returns from the background, using a
 * local server that the class rule starts once and points the app at. The first test waits for two
 * preference flags, then reads the database, the first started service and a freshly fetched user
 * id. The second drives MainActivity through stop and restart with a stored background time 61 s
 * old, then collects every activity it asked to start.
 */
package com.pelvivel.luck.calendar.app.app;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.keeplive.service.LocalService;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.welcome.HotWelcomeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserIdManager;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** MainApp's start: imports, keep-alive service, user id; the hot splash after 60 s away. */
@RunWith(RobolectricTestRunner.class)
public class MainAppStartTest {
    /**
     * A class rule, so both tests share one server; the app's static state is still reset between
     * tests by TestSupport's FreshProcess plugin.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void startImportsDataStartsServiceAndFetchesUserId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database assertions below rely on both imports having run, so the test waits until
        // both flags read true; waitFor fails the test after about 3000 rounds.
        waitFor(() -> SPUtils.getBoolean("OPERATE_IS_INIT", false) && SPUtils.getBoolean("zg_json_load", false));
        assertFalse(GreenDaoManager.getInstance().queryOperation("mine").isEmpty());
        assertEquals(3, GreenDaoManager.getInstance().queryCategoryList().size());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LocalService.class.getName(), service.getComponent().getClassName());

        // Robolectric's device has no ANDROID_ID at start, so the server refused it; with one the
        // fetch stores the id the server computes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        UserIdManager manager = UserIdManager.getInstance();
        // The cached id is cleared first; a leftover id would satisfy the emptiness wait below at
        // once.
        manager.xnId = "";
        manager.requestXnId(false);
        waitFor(() -> !manager.getXnId().isEmpty());
        assertEquals(32, manager.getXnId().length());
    }

    @Test
    public void mainActivityAfterSixtySecondsAwayShowsHotSplash() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // 61 000 ms is just over the 60 s away after which the hot splash is due.
        SPUtils.putLong("background_time", System.currentTimeMillis() - 61_000);
        main.restart().start().resume();
        // The weather tab may also open its city picker (no city, no location); only the splash is asked.
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains the whole queue of started activities, because the splash need not be the first
        // or only one started.
        for (Intent next; (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(HotWelcomeActivity.class.getName()));
    }
}
