/*
 * Drives the bless tab of MainActivity, the wish page and the god page under Robolectric against
 * the HTTP server of the class-wide ServerRule, and checks both what the screens show and what the
 * server then reports. The @Before step removes every wish listed by bless/myBless, so each test
 * starts from an empty list. find and tap locate a TextView by its exact text anywhere in a view
 * tree, and tap also drains the main looper. openBlessTab, tabOf and openWish reach the tab, one
 * vow-type page and the wish page, in that order. The last two tests change RxJava's handlers or
 * stop the server, and put them back in finally blocks.
 */
package com.pelvivel.luck.calendar.app.module.bless;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.BlessTarget;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessFragment;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessTopItemFragment;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bless (qifu) tab: vow tabs and vows, wishes made, changed and deleted, lamps and incense. */
@RunWith(RobolectricTestRunner.class)
public class BlessTabTest {
    /**
     * Static, so one server serves every test in the class and keeps its wishes between tests,
     * which is why deleteWishes runs before each one.
     */
    @ClassRule
    public static final ServerRule server = new ServerRule();

    /** Each test starts with no wish on the server. */
    @Before
    public void deleteWishes() throws IOException {
        // call with a null form is a GET; each listed wish is then deleted by the vowInfoCode the
        // list gives for it.
        for (JsonElement vow : call("bless/myBless", null).getAsJsonArray("data")) {
            call("vow/delete", "vowInfoCode=" + vow.getAsJsonObject().get("vowInfoCode").getAsString());
        }
    }

    /** The texts shown under a view. */
    static View find(View view, String text) {
        // Depth-first, in pre-order: the view itself is checked first, on its full text, then its
        // children from left to right, and the first match wins. For example, for a group holding
        // TextViews "A" and "B", find(group, "B") skips the group, gets null from "A" and returns
        // "B".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view never reaches the
        // ViewGroup casts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        // When no view carries the text, find returns null and performClick throws, so a missing
        // label fails the test right here.
        find(root, text).performClick();
        // Runs what the click posted to the main looper, such as dialogs or fragment changes,
        // before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server stand-in holds: a GET, or a form POST when a body is given. */
    static JsonObject call(String path, String form) throws IOException {
        // The path is appended straight onto server.url(), as in "bless/myBless".
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (form != null) {
            // HttpURLConnection sends a GET by default; enabling output and writing a body turns
            // the request into a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is written as given, so callers must URL-encode the values themselves,
                // as the vow/create call in the lamp test does.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws IOException on an HTTP error status, so such an answer fails the
        // caller instead of being parsed; the body must be a JSON object.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    static MainActivity openBlessTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.selectTab(MainActivity.TAB_BLESS);
        // This text appears on the first vow-type page, so seeing it means the tab has loaded its
        // vows from the server.
        waitFor(() -> texts(main.findViewById(R.id.fl_activity)).contains("月下老人：红线一牵，良缘自来"));
        return main;
    }

    /** The vow-type tab of this type. */
    static View tabOf(MainActivity main, String vowType) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Only BlessFragment's child fragments are searched; every other fragment contributes
            // an empty list. Every child found there is assumed to be a BlessTopItemFragment.
            for (Fragment tab : fragment instanceof BlessFragment ? fragment.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                // In this file's assertions, vow type "1" is 姻缘, "2" is 事业 and "3" is 健康.
                if (vowType.equals(((BlessTopItemFragment) tab).getVowType())) {
                    return tab.requireView();
                }
            }
        }
        return null;
    }

    /** The wish page that the tab's 许愿/编辑心愿 opens: its own title bar only (no system action bar). */
    static BlessDetailActivity openWish(MainActivity main, View tab) {
        // Robolectric records the started intent without launching anything; the next line builds
        // the wish page from that recorded intent.
        tab.findViewById(R.id.tv_top_item_wish_btn).performClick();
        BlessDetailActivity wish = Robolectric.buildActivity(BlessDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNull(wish.getSupportActionBar());
        return wish;
    }

    @Test
    public void guideMakesVowAndTabShowsVowTypesAndVows() throws Exception {
        MainActivity main = openBlessTab();
        View page = main.findViewById(R.id.fl_activity);
        // The 事业 page's empty line is already there because ViewPager keeps the page next to the
        // current one (index 1) built.
        assertTrue(texts(page).containsAll(Arrays.asList("姻缘", "事业", "健康", "财运", "月下老人：红线一牵，良缘自来", "还未许下事业心愿")));
        assertTrue(texts(page).contains("还没有心愿，选一位神明许个愿吧"));

        // Choosing 事业 in the first-run guide selects its tab too; 立即祈福 makes the vow.
        tap(main.findViewById(R.id.ll_bless_guide_types), "事业");
        // The guide's content line follows the type chosen in it.
        assertEquals("事业顺利，步步高升", ((TextView) main.findViewById(R.id.tv_bless_guide_content)).getText().toString());
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager_bless_top)).getCurrentItem());
        tap(page, "立即祈福");
        // The vow's tab shows its wish once the list has reloaded after the create.
        waitFor(() -> texts(page).contains("祈福灯未点亮")
                && texts(page).containsAll(Arrays.asList("事业", "事业顺利，步步高升", "编辑心愿")));
        // The first-run guide is hidden once the vow has been made.
        assertEquals(View.GONE, main.findViewById(R.id.v_bless_guide).getVisibility());
        // Scrolled to the operation cards, the page reports them to the statistics SDK when it stops.
        ((RecyclerView) main.findViewById(R.id.bless_recyclerview)).smoothScrollToPosition(3);
        waitFor(() -> ShadowLog.getLogsForTag("BuriedPoint").stream().anyMatch(log -> log.msg.startsWith("operation 祈福测算")));
        JsonObject vow = call("bless/myBless", null).getAsJsonArray("data").get(0).getAsJsonObject();
        // The guide's vow is stored with vowType 2 and vowObject 家人, although the test chose no
        // person.
        assertEquals("2", vow.get("vowType").getAsString());
        assertEquals("家人", vow.get("vowObject").getAsString());
    }

    @Test
    public void wishDetailCreatesChangesAndDeletesWish() throws Exception {
        // Both targets are inserted before the tab opens so the wish page lists them, followed by
        // its "+ 其他" entry.
        BlessTarget parents = new BlessTarget(null, "父母", 1);
        BlessTarget child = new BlessTarget(null, "孩子", 1);
        GreenDaoManager.getInstance().insertBlessTarget(Arrays.asList(parents, child));
        MainActivity main = openBlessTab();
        View tab = tabOf(main, "3");
        BlessDetailActivity detail = openWish(main, tab);
        RecyclerView targets = detail.findViewById(R.id.rv_bless_target);
        assertEquals("健康", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("父母", "孩子", "+ 其他"), texts(targets));
        // The first target starts out selected.
        assertTrue(targets.getChildAt(0).isSelected());

        // An empty wish is refused; a ready wish of the type fills it in.
        detail.findViewById(R.id.iv_bless_btn).performClick();
        assertEquals("请填写您的心愿", ShadowToast.getTextOfLatestToast());
        // Tapping the content field opens a dialog of ready wishes; tapping one of them fills in
        // the field.
        detail.findViewById(R.id.et_bless_content).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身体健康，平安喜乐");
        // Selecting the second target as well gives the comma-joined vowObject "父母,孩子", in list
        // order.
        targets.getChildAt(1).performClick();
        detail.findViewById(R.id.iv_bless_btn).performClick();
        // The wish page finishes itself after a successful save.
        waitFor(detail::isFinishing);
        JsonObject vow = call("bless/myBless", null).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("身体健康，平安喜乐", vow.get("vowContent").getAsString());
        assertEquals("父母,孩子", vow.get("vowObject").getAsString());

        // The tab follows (BlessEvent); the saved wish comes back from the server, is changed, then deleted.
        TextView wish = tab.findViewById(R.id.tv_top_item_wish);
        waitFor(() -> wish.getText().toString().equals("身体健康，平安喜乐"));
        BlessDetailActivity editing = openWish(main, tab);
        TextView content = editing.findViewById(R.id.et_bless_content);
        // The editing page loads the saved wish from the server asynchronously, so the test waits
        // for it before overwriting the text.
        waitFor(() -> content.getText().toString().equals("身体健康，平安喜乐"));
        content.setText("愿父母长寿");
        editing.findViewById(R.id.iv_bless_btn).performClick();
        waitFor(() -> wish.getText().toString().equals("愿父母长寿"));

        BlessDetailActivity deleting = openWish(main, tab);
        // Waiting for loaded content ensures the delete acts on a wish the page has actually
        // fetched.
        waitFor(() -> ((TextView) deleting.findViewById(R.id.et_bless_content)).getText().length() > 0);
        deleting.findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_bless_confirm_ok).performClick();
        // After the delete, the tab goes back to its empty line for the 健康 type.
        waitFor(() -> wish.getText().toString().equals("还未许下健康心愿"));
        assertTrue(deleting.isFinishing());
        assertEquals(0, call("bless/myBless", null).getAsJsonArray("data").size());
        String code = vow.get("vowInfoCode").getAsString();
        // The code comes from the wish read back after creation; the server answers a repeat
        // delete of it with code 1004.
        assertEquals(1004, call("vow/delete", "vowInfoCode=" + code).get("code").getAsInt());
    }

    @Test
    public void lampLitOnVowTabAndIncenseAddedOnGodPage() throws Exception {
        // Creates a 姻缘 (vowType=1) wish on the server directly, with a URL-encoded form, before
        // the tab opens, so the tab loads it.
        call("vow/create", "vowType=1&vowContent=%E8%89%AF%E7%BC%98&vowObject=%E8%87%AA%E5%B7%B1&vowTypeName=%E5%A7%BB%E7%BC%98");
        MainActivity main = openBlessTab();
        View tab = tabOf(main, "1");
        assertEquals("良缘", ((TextView) tab.findViewById(R.id.tv_top_item_wish)).getText().toString());
        // Lighting the lamp starts it at 24 hours, as the lamp line below shows.
        tab.findViewById(R.id.tv_top_item_light).performClick();
        TextView lamp = tab.findViewById(R.id.tv_top_item_lamp);
        waitFor(() -> lamp.getText().toString().equals("姻缘灯已点亮 · 剩余24小时"));
        tab.findViewById(R.id.tv_top_item_please_god).performClick();
        waitFor(() -> ((TextView) tab.findViewById(R.id.tv_top_item_god)).getText().toString().equals("已供请月老"));

        // 上香 opens the god's page: lamp durations priced by the vow type, one chosen, incense added.
        tab.findViewById(R.id.tv_top_item_god_detail).performClick();
        // The god page is built from the intent the tab recorded.
        Intent godIntent = shadowOf(main).getNextStartedActivity();
        BlessGodDetailActivity god = Robolectric.buildActivity(BlessGodDetailActivity.class, godIntent).setup().get();
        assertNull(god.getSupportActionBar());
        View godPage = god.findViewById(android.R.id.content);
        // Lamp durations arrive from the server, so the test waits for one of them before checking
        // the rest.
        waitFor(() -> texts(godPage).contains("72小时"));
        assertTrue(texts(godPage).containsAll(Arrays.asList("姻缘 · 月老", "24小时", "+10", "+30", "720小时")));
        tap(godPage, "上香续灯");
        // Choosing no duration is refused with a toast.
        assertEquals("请选择点灯时长", ShadowToast.getTextOfLatestToast());
        ((View) find(godPage, "720小时").getParent()).performClick();
        assertEquals("该时长暂不可选", ShadowToast.getTextOfLatestToast());
        ((View) find(godPage, "72小时").getParent()).performClick();
        tap(godPage, "上香续灯");
        TextView status = god.findViewById(R.id.tv_god_detail_status);
        waitFor(() -> status.getText().toString().equals("上香成功，祈福灯已续燃"));
        // 96 is the 24 hours left after lighting plus the 72 hours chosen here.
        assertEquals(96, call("bless/myBless", null).getAsJsonArray("data").get(0).getAsJsonObject().get("lampHours").getAsInt());
    }

    @Test
    public void godPageClosedBeforeItsAnswersComeTakesNoneOfThem() throws Exception {
        // Each request is answered at once, and its answer waits on the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Throwable> errors = new ArrayList<>();
        // Collects the errors RxJava cannot deliver to a subscriber, so the final assertion can
        // require that there are none.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlessGodDetailActivity.class)
                    .putExtra(BlessGodDetailActivity.EXTRA_VOW_TYPE, "1").putExtra(BlessGodDetailActivity.EXTRA_VOW_TYPE_NAME, "姻缘");
            // Closed before its lamp prices come, then one closed before its incense's answer.
            Robolectric.buildActivity(BlessGodDetailActivity.class, intent).create().destroy();
            ActivityController<BlessGodDetailActivity> god = Robolectric.buildActivity(BlessGodDetailActivity.class, intent).setup();
            View page = god.get().findViewById(android.R.id.content);
            waitFor(() -> texts(page).contains("72小时"));
            ((View) find(page, "72小时").getParent()).performClick();
            // Starts the incense request; with the trampoline scheduler it is answered at once,
            // but the page only receives the answer when the main looper runs.
            find(page, "上香续灯").performClick();
            // The page is destroyed while that answer is still queued; the idle call then delivers
            // it to a page that no longer exists.
            god.destroy();
            shadowOf(Looper.getMainLooper()).idle();
            // Passes only if neither the discarded price answer nor the discarded incense answer
            // raised an error.
            assertEquals(List.of(), errors);
        } finally {
            // Restores RxJava's default schedulers and error handler for the tests that follow.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void godPageOfflineShowsNetworkError() throws Exception {
        // Stops the shared server; the finally block restarts it so the rest of the class still
        // has one.
        server.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlessGodDetailActivity.class)
                    .putExtra(BlessGodDetailActivity.EXTRA_VOW_TYPE, "2").putExtra(BlessGodDetailActivity.EXTRA_VOW_TYPE_NAME, "事业");
            ActivityController<BlessGodDetailActivity> god = Robolectric.buildActivity(BlessGodDetailActivity.class, intent).setup();
            TextView status = god.get().findViewById(R.id.tv_god_detail_status);
            // The god page shows its network error line when its request fails.
            waitFor(() -> status.getText().toString().equals("网络异常"));
            // The tab shows its empty view, whose reload asks again.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.selectTab(MainActivity.TAB_BLESS);
            View page = main.findViewById(R.id.fl_activity);
            // With the server down, the tab shows its empty view.
            waitFor(() -> texts(page).contains("暂无祈福信息"));
            // (looked at before the main thread runs on: the refused request may answer at once)
            find(page, "重新加载").performClick();
            assertTrue(texts(page).contains("加载中…"));
        } finally {
            server.start();
        }
    }
}
