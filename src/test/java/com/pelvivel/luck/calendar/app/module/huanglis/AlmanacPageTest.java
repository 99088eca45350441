/*
 * Robolectric tests that open the main activity on the almanac tab and check the almanac list, its
 * operation banner, the yi/ji row and the news feed tabs against a test server shared by the whole
 * class. The static helpers work on one page: open() builds the activity and returns the almanac
 * fragment once its list has rows. adapter, types, startedUrl, newsList and tabCount then read
 * state from that fragment. Loads finish asynchronously, so the tests poll with waitFor instead of
 * asserting at once. The last test stops the server and restarts it in a finally block so later
 * tests still reach it.
 */
package com.pelvivel.luck.calendar.app.module.huanglis;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.utils.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.TestSupport.ServerRule;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.SaaDaoManager;
import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment.HuanglisFragment;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.NewsListFragment;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;
import com.pelvivel.luck.calendar.app.refactory.adapter.HuanglisAdapter;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;
import com.pelvivel.luck.calendar.app.refactory.viewholder.CalendarBannerOperationViewHolder;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.pelvivel.luck.calendar.app.TestSupport.texts;
import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The almanac tab: page config (server, cache, asset), banner, yi/ji and the news feed. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacPageTest {
    @ClassRule
    public static final ServerRule server = new ServerRule();

    @Before
    public void feedOn() {
        // Runs before each test, so each one starts from stream type "1" whatever an earlier test
        // left behind.
        BaseAppConfig.setStremType("1");
        // A phone's touch screen: nothing takes focus (which would scroll the list to it).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /**
     * setup() drives the activity through create, start and resume. The assert checks that the tab
     * extra was honoured before the page is searched for among the activity's fragments.
     */
    static HuanglisFragment open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_HUANGLI);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_HUANGLI, main.getCurrentTab());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HuanglisFragment) {
                HuanglisFragment page = (HuanglisFragment) fragment;
                // Waiting here lets callers read adapter data at once; the list stays empty until
                // the page config has loaded.
                waitFor(() -> adapter(page).getItemCount() > 0);
                return page;
            }
        }
        // Reached only when no fragment on the activity is a HuanglisFragment.
        throw new AssertionError("no almanac page");
    }

    /**
     * Precondition: the fragment's view is created and the list's adapter is a HuanglisAdapter.
     */
    static HuanglisAdapter adapter(HuanglisFragment page) {
        return (HuanglisAdapter) ((RecyclerView) page.getView().findViewById(R.id.huanglis_list)).getAdapter();
    }

    /**
     * Keeps list order, so a page is compared as a sequence such as [banner, luck, feed].
     */
    static List<Integer> types(HuanglisFragment page) {
        List<Integer> types = new ArrayList<>();
        for (OldCalendarMultiItem item : adapter(page).getData()) {
            types.add(item.getItemType());
        }
        return types;
    }

    static String startedUrl(HuanglisFragment page) {
        // Each call takes one started intent from the shadow's queue, so two calls in a row read
        // two different starts.
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(WebActivity.EXTRA_URL);
    }

    static RecyclerView newsList(HuanglisFragment page, String categoryId) {
        for (Fragment list : page.getChildFragmentManager().getFragments()) {
            // Every child fragment is cast to NewsListFragment, so the page's child fragments are
            // expected to be news lists only.
            if (categoryId.equals(((NewsListFragment) list).getCategoryId())) {
                return list.getView().findViewById(R.id.news_list);
            }
        }
        throw new AssertionError("no list " + categoryId);
    }

    static int tabCount(HuanglisFragment page) {
        ViewGroup tabs = page.getView().findViewById(R.id.news_feed_tabs);
        // -1 while the tabs container is not in the view, so waitFor(tabCount == n) keeps polling
        // instead of throwing.
        return tabs == null ? -1 : tabs.getChildCount();
    }

    @Test
    public void pageShowsConfigBannerYiJiAndFeedWhoseTabsLoadTheirLists() throws Exception {
        HuanglisFragment page = open();
        View root = page.getView();
        // The date line's weekday in Chinese, whatever the device's language.
        assertTrue(((TextView) root.findViewById(R.id.tv_huangli_date)).getText().toString().matches("\\d{4}年\\d{1,2}月\\d{1,2}日 星期[一二三四五六日]"));
        // isShown also needs every ancestor visible, so this waits until the banner row is really
        // on screen.
        waitFor(() -> root.findViewById(R.id.operation_banner) != null && root.findViewById(R.id.operation_banner).isShown());
        assertEquals("新春祈福", adapter(page).getData().get(0).getBannerOperation().getTitle());
        // The fetched config is cached under "old_calendar_config"; the offline test relies on
        // this cache.
        assertTrue(SPUtils.getString("old_calendar_config", "").contains("oldcalendar_banner"));
        root.findViewById(R.id.operation_banner).performClick();
        assertEquals("http://app-pages.example/huangli/spring", startedUrl(page));

        // The expected yi text is read from the local almanac database for today's date, so the
        // check holds on any day.
        String yi = SaaDaoManager.getInstance().getYJByIndexIndexNull(new Date()).getYi();
        waitFor(() -> yi.equals(((TextView) root.findViewById(R.id.tv_yi_fl)).getText().toString()));
        root.findViewById(R.id.tv_huangli_xiandai).performClick();
        assertEquals("http://app-pages.example/huangli/zeji", startedUrl(page));

        // The server's stream types, the first one's list, then the second tab's list.
        waitFor(() -> tabCount(page) == 4);
        ViewGroup tabs = root.findViewById(R.id.news_feed_tabs);
        // The first tab's list shows its headline while the second tab's headline is still absent.
        waitFor(() -> texts(root).contains("立春将至 各地迎春活动陆续开启"));
        assertFalse(texts(root).contains("春晚彩排进行中 节目单即将揭晓"));
        // Scrolled to its end, the list takes its next page.
        RecyclerView toutiao = newsList(page, "toutiao");
        toutiao.scrollToPosition(9);
        // 12 is the row count expected once the next page is appended to the first.
        waitFor(() -> toutiao.getAdapter().getItemCount() == 12);
        tabs.getChildAt(1).performClick();
        waitFor(() -> texts(root).contains("春晚彩排进行中 节目单即将揭晓"));
        // Selection moves to the clicked tab along with its list.
        assertTrue(tabs.getChildAt(1).isSelected());
    }

    @Test
    public void bannerBoundAgainWithoutOperationStaysHiddenWhenTheEarlierPictureComes() throws Exception {
        View root = open().getView();
        waitFor(() -> root.findViewById(R.id.operation_banner) != null && root.findViewById(R.id.operation_banner).isShown());
        View banner = root.findViewById(R.id.operation_banner);
        // The banner's view holder is fetched so bindData can be called directly, twice in a row,
        // without the adapter.
        CalendarBannerOperationViewHolder holder = (CalendarBannerOperationViewHolder) ((RecyclerView) root.findViewById(R.id.huanglis_list)).findContainingViewHolder(banner);
        // A picture not loaded before, then at once a banner row without an operation.
        OperationBean operation = new OperationBean();
        // The nanoTime query makes the URL new on every run, so Glide cannot answer from cache and
        // the first load is still pending when the second bind runs.
        operation.setPicture(server.url() + "static/op_today.png?t=" + System.nanoTime());
        holder.bindData(OldCalendarMultiItem.banner(operation), null);
        holder.bindData(OldCalendarMultiItem.banner(null), null);
        // The same picture loaded again comes after the first load's answer.
        Drawable[] again = new Drawable[1];
        // Loads the same URL again so that, per the comment above, its result arrives after the
        // first load's.
        Glide.with(banner.getContext()).asDrawable().load(operation.getPicture()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                again[0] = resource;
            }
        });
        waitFor(() -> again[0] != null);
        // Runs whatever the first load posted to the main thread before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, banner.getVisibility());
        // Height 0 as well as GONE: the late picture must not reopen the banner in either way.
        assertEquals(0, banner.getLayoutParams().height);
    }

    @Test
    public void serverFailingShowsCachedThenBundledConfigAndStreamTypes() throws Exception {
        HuanglisFragment first = open();
        // Waiting for four tabs ensures the first visit has stored its stream types before the
        // server goes down.
        waitFor(() -> tabCount(first) == 4);
        server.stop();
        try {
            // The config and stream types stored by the first visit.
            HuanglisFragment cached = open();
            // Cached config gives three rows in this order, banner first.
            assertEquals(List.of(OldCalendarMultiItem.TYPE_BANNER, OldCalendarMultiItem.TYPE_LUCK, OldCalendarMultiItem.TYPE_FEED), types(cached));
            assertEquals("oldcalendar_banner", adapter(cached).getData().get(0).getBannerOperation().getPositionCode());
            waitFor(() -> tabCount(cached) == 4);

            // Nothing stored: old_calendar.json (yi/ji and feed) and streamTypes.json.
            SPUtils.putString("old_calendar_config", "");
            // An empty list clears the stored stream types, so the page must fall back to the
            // bundled file.
            GreenDaoManager.getInstance().setStreamTpye(new ArrayList<>());
            HuanglisFragment bundled = open();
            // The bundled config has no banner row, only luck and feed.
            assertEquals(List.of(OldCalendarMultiItem.TYPE_LUCK, OldCalendarMultiItem.TYPE_FEED), types(bundled));
            // The bundled stream types give three tabs, one of them "科技".
            waitFor(() -> tabCount(bundled) == 3);
            assertTrue(texts(bundled.getView()).contains("科技"));
        } finally {
            // Restarted in finally, so the server runs again even if an assertion above failed.
            server.start();
        }
    }
}
