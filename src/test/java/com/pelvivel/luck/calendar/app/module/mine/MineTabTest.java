/*
 * Drives the Mine tab and the settings screen through Robolectric, against the server that
 * ServerRule keeps up for the whole class. The first test opens MainActivity, switches to the Mine
 * tab and finds the MineFragment among the support fragments. It then follows three taps: a
 * divination row to WebActivity, the almanac banner back into MainActivity through a new intent,
 * and the settings icon to MineSettingsActivity. The second test fills the cache directory, clears
 * it from its settings row, waits out the row's tap debounce and expects an upgrade dialog that
 * has a message. Started activities are read from the shadow's queue, where each
 * getNextStartedActivity call takes the oldest intent.
 */
package com.pelvivel.luck.calendar.app.module.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.MineSettingsActivity;
import com.pelvivel.luck.calendar.app.module.mine.ui.fragment.MineFragment;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's rows and the settings page's cache clear and upgrade check. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * As a ClassRule, one server wraps both tests rather than being restarted for each.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Test
    public void mineTabShowsRowsAndOpensSettingsAndOperations() throws Exception {
        // setup() runs the activity through create, start and resume, so the tab host exists
        // before selectTab is called.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.selectTab(MainActivity.TAB_MINE);
        // Idling the main looper runs the fragment work that selectTab posts, so the search below
        // can find MineFragment.
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        // With no login the name row shows the logged-out text.
        assertEquals("未登录", mine.tvUserName.getText().toString());

        // The "mine" operations imported at start fill the divination list (the import of an earlier
        // test's start may be there too); a tap opens its page.
        waitFor(() -> {
            // The lambda itself is the check, so each try reloads the operations and lays the list
            // out again before counting; four rows are the least accepted.
            mine.showOperations();
            RecyclerView list = mine.divinationRecycler;
            // A zero measure spec is UNSPECIFIED; the measure and the 1000 by 1000 layout make the
            // RecyclerView bind its view holders, without which findViewHolderForAdapterPosition
            // returns null.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            return list.getAdapter().getItemCount() >= 4;
        });
        mine.divinationRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The page address reaches WebActivity as the EXTRA_URL string extra of the intent started
        // by the first row.
        assertEquals("http://app-pages.example/divination/bazi", web.getStringExtra(WebActivity.EXTRA_URL));

        // The 每日黄历 banner opens the almanac tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the banner pager attach its pages, so that child 0 is the almanac
        // card.
        TextView banner = (TextView) mine.mBannerPager.getViewPager().getChildAt(0);
        assertTrue(banner.getText().toString().startsWith("每日黄历"));
        banner.performClick();
        // The banner starts MainActivity itself; handing that intent to the live activity through
        // newIntent is what must switch it to the almanac tab.
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        assertEquals(MainActivity.TAB_HUANGLI, main.getCurrentTab());

        // The settings icon sits in the fragment's own view, so it is looked up there rather than
        // in the activity.
        mine.getView().findViewById(R.id.iv_mine_setting).performClick();
        assertEquals(MineSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsClearsCacheAndChecksForUpgrade() throws Exception {
        MineSettingsActivity settings = Robolectric.buildActivity(MineSettingsActivity.class).setup().get();
        // The label joins a fixed prefix with the app's version name.
        assertEquals("当前版本 v1.0.0", settings.newVersionCode.getText().toString());
        File cached = new File(settings.getCacheDir(), "image.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writing 3 KB makes the cache size nonzero before the clear, so the 0K expected
            // afterwards shows a real change.
            out.write(new byte[3 * 1024]);
        }
        TextView clearTv = settings.findViewById(R.id.clear_tv);
        // Advancing the main looper a second lets the size the screen computed at start reach the
        // label before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.clear_layout).performClick();
        // The clear is awaited rather than asserted at once, because the label changes only after
        // the work has finished.
        waitFor(() -> "0K".equals(clearTv.getText().toString()));
        assertFalse(cached.exists());

        // The server has 1.1.0 for this channel: the upgrade dialog offers it. (Rows drop taps within
        // 800 ms of the last one.)
        Thread.sleep(850);
        // 850 ms clears the 800 ms window by 50 ms; the extra looper second runs anything posted
        // after the clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.mine_check_version_layout).performClick();
        // The upgrade check asks the server, so the dialog is awaited instead of expected right
        // after the tap.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Any nonempty message passes; the exact wording of the offer is not fixed by this test.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().length() > 0);
    }
}
