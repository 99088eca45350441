/*
 * Runs the cold start from WelcomeActivity to MainActivity under Robolectric, with one ServerRule
 * server shared by the class. The first test covers a first start: the protocol dialog and its
 * checkbox, a push intent held back until acceptance, the stored config, the splash ad countdown
 * and, in MainActivity, the video tab's ad rows. The second test denies location and camera and
 * answers each system permission screen with refusals, expecting the start still to reach
 * MainActivity. The third test marks the protocol as accepted, stops the server and expects
 * MainActivity without a video tab. Every test finds the MainActivity intent through mainIntent,
 * which peeks without consuming, so the same intent can be read again and used to build the
 * activity.
 */
package com.pelvivel.luck.calendar.app.module.welcome;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;

import com.base.android.storage.PreferenceUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.VideoFragment;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cold start as a phone runs it: MainApp, the splash with its protocol dialog and ad, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Class-wide server; the third test stops it and has to start it again for any test that
     * follows.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /**
     * Runs before every test, so permissions start granted; the refusal test denies them again in
     * its own body.
     */
    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    /**
     * Extra key under which Activity.requestPermissions passes the requested names to the system
     * permission screen, and under which the result carries them back.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Peeks rather than takes, so repeated calls keep seeing the same intent; any other next
     * activity, or none, yields null.
     */
    static Intent mainIntent(ActivityController<WelcomeActivity> welcome) {
        Intent next = shadowOf(welcome.get()).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void firstStartAcceptsProtocolShowsSplashAdThenMain() throws Exception {
        // No protocol flag is stored yet, so setup() ends with the protocol dialog showing.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A push that comes while the dialog shows waits for its yes.
        WelcomeActivity.bundle = null;
        // A push extra delivered while the dialog is up must not be stored yet; it shows up later
        // as the huawei extra of the MainActivity intent.
        welcome.newIntent(new Intent().putExtra("JMessageExtra", "push"));
        assertNull(WelcomeActivity.bundle);
        // Yes without the box ticked keeps the dialog.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.check_box)).setChecked(true);
        dialog.findViewById(R.id.yes).performClick();
        assertFalse(dialog.isShowing());
        // Acceptance is stored under user_click_protocol, the flag the later tests set directly to
        // skip the dialog.
        assertTrue(PreferenceUtils.getBoolean("user_click_protocol", false));

        // The config arrives, the asset DB is unzipped once, the festivals and lock switches are stored.
        waitFor(() -> !AppConfig.isFristLoadConfig());
        waitFor(() -> !GreenDaoManager.getInstance().queryFestivalAll().isEmpty());
        // The area code database must exist as a file in the app's database path once the asset
        // has been unpacked.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("AreaCodeMaps.db").exists());
        assertTrue(MMKVSpUtils.getBoolean("lock_ad_switch", false));
        assertNotNull(AppConfig.getFlashConfig());

        // The splash ad shows in its container and counts down to MainActivity.
        waitFor(() -> welcome.get().mAdContainer.getChildCount() > 0);
        // Right after the ad view is attached, no MainActivity start is queued yet; only the
        // countdown that follows starts it.
        assertNull(mainIntent(welcome));
        waitFor(() -> mainIntent(welcome) != null);
        assertTrue(welcome.get().isFinishing());
        // The push extra given while the dialog was open is forwarded to MainActivity under the
        // huawei key.
        assertEquals("push", mainIntent(welcome).getStringExtra("huawei"));

        // Building MainActivity from the very intent WelcomeActivity started keeps its extras as
        // on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent(welcome)).setup().get();
        assertEquals(MainActivity.TAB_CALENDAR, main.getCurrentTab());
        // The tab config from the server includes the video tab; without it, as in the offline
        // test, the tab is missing.
        assertTrue(main.tabKeys.contains(MainActivity.TAB_VIDEO));

        // The video tab's ad places show the draw ads cached at the start, then the ad text.
        main.selectTab(MainActivity.TAB_VIDEO);
        VideoFragment video = (VideoFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoFragment).findFirst().get();
        // More than nine items are needed so that the ad places among the videos are reached.
        waitFor(() -> video.items.size() > 9);
        // An exact 1080 by 20000 size lets the RecyclerView lay out every row, so texts() can read
        // the ad rows that lie far down.
        video.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        video.recyclerView.layout(0, 0, 1080, 20000);
        // Dropping the rows that start with the video prefix leaves the ad places in order: two
        // cached draw ads, then the plain ad text.
        assertEquals(List.of("快手视频广告 5001001", "穿山甲广告 video_ad2_csj", "广告"),
                texts(video.recyclerView).stream().filter(text -> !text.startsWith("视频")).collect(Collectors.toList()));
    }

    @Test
    public void refusedLocationAndCameraStillReachMain() throws Exception {
        // Marking the protocol as accepted skips the dialog, so the start goes straight to the
        // permission requests.
        PreferenceUtils.putBoolean("user_click_protocol", true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The shadow is kept because the permission screens are taken from it and the results are
        // fed back through it.
        ShadowActivity shadow = shadowOf(welcome.get());
        // The user refuses location, then camera, on the system's permission screens.
        for (String asked : new String[] {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA}) {
            Intent[] screen = new Intent[1];
            // The one-element array lets the lambda keep the intent it found; once set, the
            // short-circuit stops it from taking a second one.
            waitFor(() -> screen[0] != null || (screen[0] = shadow.getNextStartedActivity()) != null);
            // Each screen must include the permission whose turn it is; a request may name more
            // than one.
            String[] names = screen[0].getStringArrayExtra(PERMISSION_NAMES);
            assertTrue(Arrays.asList(names).contains(asked));
            // Every requested name gets PERMISSION_DENIED, in the same order as the names.
            int[] refused = new int[names.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            // receiveResult delivers the refusal as the result of that permission screen, as the
            // system screen would.
            shadow.receiveResult(screen[0], Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", refused));
        }
        // After both refusals the start must still queue MainActivity.
        waitFor(() -> mainIntent(welcome) != null);
    }

    @Test
    public void secondStartSkipsDialogAndMissingConfigStillReachesMain() throws Exception {
        PreferenceUtils.putBoolean("user_click_protocol", true);
        // With the server stopped the config request fails; the finally block starts it again so
        // later tests in the class have a server.
        server.stop();
        try {
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With the protocol already accepted, no dialog shows, or none exists at all.
            assertTrue(dialog == null || !dialog.isShowing());
            waitFor(() -> mainIntent(welcome) != null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent(welcome)).setup().get();
            // No tab config: no video tab; the calendar tab comes first.
            assertEquals(MainActivity.TAB_CALENDAR, main.getCurrentTab());
            // No config arrived, so the tab list lacks the video tab and the calendar tab stays
            // first.
            assertFalse(main.tabKeys.contains(MainActivity.TAB_VIDEO));
            // The tab bar must still be shown when the tab config is missing.
            assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_bar).getVisibility());
        } finally {
            server.start();
        }
    }
}
