/*
 * Checks the constellation fortune activity, its fortune and record fragments, the record archive
 * and the rich-text archive page under Robolectric. Each test gets its own LuckServer, started in
 * setUp and stopped in tearDown. setUp also registers ApiManage's luck URL for the "luck" domain,
 * sets MainApp's context and empties the record table, so a test sees either no record or the
 * single one storeLeo inserts. Tests reach the fragments through the activity's fragments and tabs
 * arrays and through fields of the fragments, and use waitFor wherever content loads
 * asynchronously.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.BaseMainApp;
import com.pelvivel.luck.calendar.app.app.MainApp;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.ui.fragment.FortuneFragment;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.activity.RichTextActivity;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.ui.fragment.RecordFragment;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.ui.activity.ConstellationFortuneActivity;
import com.pelvivel.luck.calendar.app.module.mine.ui.fragment.MineFragment;
import com.pelvivel.luck.calendar.app.utils.OperationJsonToDBAsyUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The constellation pages against the server stand-in, with the default record in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseMainApp.class)
public class ConstellationFortuneTest {
    /** 1992-08-10 12:00 +08:00: a Leo (shizi). */
    private static final long LEO_BIRTHDAY = 713419200000L;
    /**
     * One server per test, unlike the class-wide rule in the other page tests.
     */
    private LuckServer server;

    @Before
    public void setUp() throws Exception {
        server = LuckServer.start().pointApp();
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        MainApp.mContext = RuntimeEnvironment.getApplication();
        // Each test starts with no stored record; storeLeo adds one when a test needs it.
        GreenDaoManager.getInstance().getDaoSession().getRecordDao().deleteAll();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The view with this id must exist under root and be a TextView, or the cast or the getText
     * call throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void storeLeo(int sex) {
        // The sex argument decides the wording: 2 shows as 女 and a 女生 archive, 1 leads to a 男生
        // archive.
        GreenDaoManager.getInstance().getDaoSession().getRecordDao().insert(new Record(null, 1, "李四", LEO_BIRTHDAY, sex));
    }

    /**
     * Tab 0 is shown on opening, so only other tabs are clicked; tab 1 makes fragments[1], the
     * RecordFragment, the current page.
     */
    private ConstellationFortuneActivity open(int tab) {
        ConstellationFortuneActivity activity = Robolectric.buildActivity(ConstellationFortuneActivity.class).setup().get();
        if (tab != 0) {
            activity.tabs[tab].performClick();
        }
        return activity;
    }

    @Test
    public void storedRecordsStarFortuneShowsAndTabsSwitch() throws Exception {
        storeLeo(2);
        // Reached from the Mine tab's divination row.
        OperationJsonToDBAsyUtil.startJsonToDb(RuntimeEnvironment.getApplication());
        waitFor(() -> !GreenDaoManager.getInstance().queryOperation(MineFragment.PAGE_CODE).isEmpty());
        MineFragment mine = new MineFragment();
        // Hosts MineFragment in a plain FragmentActivity; commitNow attaches it before the search
        // starts.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, mine).commitNow();
        // A one-element array lets the polling lambda hand back the row it finds.
        View[] row = new View[1];
        waitFor(() -> {
            for (int i = 0; i < mine.divinationRecycler.getChildCount(); i++) {
                TextView child = (TextView) mine.divinationRecycler.getChildAt(i);
                if ("星座运势".contentEquals(child.getText())) row[0] = child;
            }
            return row[0] != null;
        });
        row[0].performClick();
        // The Mine row starts its activity through the application, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConstellationFortuneActivity.class.getName(), intent.getComponent().getClassName());
        ConstellationFortuneActivity activity = Robolectric.buildActivity(ConstellationFortuneActivity.class, intent).setup().get();
        // Its own title bar only (no system action bar), as on the record page.
        assertNull(activity.getSupportActionBar());
        FortuneFragment fortune = (FortuneFragment) activity.fragments[0];
        View today = fortune.fortunePages.get(0);
        // Page 0 is today's fortune; its summary comes from the server, so the test waits for it.
        waitFor(() -> text(today, R.id.fortune_page_summary).startsWith("存在感强"));
        assertEquals("李四 · 狮子座 7.23-8.22", fortune.recordView.getText().toString());
        // Page 1 is tomorrow's fortune, already filled with its score.
        assertEquals("综合指数 79", text(fortune.fortunePages.get(1), R.id.fortune_page_score));
        // The banner adapter and the six star texts arrive separately, so the wait covers both.
        waitFor(() -> fortune.bannerPager.getAdapter() != null && fortune.starTextLayout.getChildCount() == 6);
        assertEquals(3, fortune.bannerPager.getAdapter().getCount());

        CommonNavigator navigator = (CommonNavigator) fortune.magicIndicator.getNavigator();
        // Title 1 is tomorrow's; clicking it moves the fortune pager to page 1.
        View tomorrow = (View) navigator.getPagerTitleView(1);
        tomorrow.performClick();
        assertEquals(1, fortune.fortunePager.getCurrentItem());
        TextView selected = tomorrow.findViewById(R.id.tv_content);
        TextView deselected = ((View) navigator.getPagerTitleView(0)).findViewById(R.id.tv_content);
        // The selected title is bold and shows its left image, while the deselected one gets the
        // gray color below and no bold face.
        assertEquals(Typeface.BOLD, selected.getTypeface().getStyle());
        assertEquals(View.VISIBLE, tomorrow.findViewById(R.id.iv_left_img).getVisibility());
        assertEquals(0xFF666666, deselected.getCurrentTextColor());
        // A null typeface counts as not bold.
        assertFalse(deselected.getTypeface() != null && deselected.getTypeface().isBold());
    }

    @Test
    public void demoRecordStandsInWhenNoneIsStored() throws Exception {
        FortuneFragment fortune = (FortuneFragment) open(0).fragments[0];
        // 张三, born 1990-04-04: an Aries (baiyang).
        waitFor(() -> fortune.recordView.getText().toString().contains("白羊座"));
        // With no record stored, the fortune page labels a demo record as an example.
        assertEquals("张三（示例档案） · 白羊座 3.21-4.19", fortune.recordView.getText().toString());
    }

    @Test
    public void starTextsPageSixAtATime() throws Exception {
        storeLeo(1);
        RecordFragment record = (RecordFragment) open(1).fragments[1];
        // The first load shows six star texts.
        waitFor(() -> record.starTextLayout.getChildCount() == 6);
        assertEquals("十二星座的守护星", text(record.starTextLayout.getChildAt(0), R.id.star_text_title));
        record.moreView.performClick();
        // Tapping more brings the total to 8, so this load added 2 and reached the end of the
        // list.
        waitFor(() -> record.starTextLayout.getChildCount() == 8);
        assertEquals("水逆期间要注意什么", text(record.starTextLayout.getChildAt(7), R.id.star_text_title));
        assertEquals("没有更多了", record.moreView.getText().toString());
        // At the end, the more button reads 没有更多了 and is disabled.
        assertFalse(record.moreView.isEnabled());
    }

    @Test
    public void noRecordGivesItsError() throws Exception {
        RecordFragment record = (RecordFragment) open(1).fragments[1];
        waitFor(() -> record.errorView.getVisibility() == View.VISIBLE);
        // With no record, only the error text shows and the archive block stays hidden.
        assertEquals("还没有档案，添加档案后可查看星座档案", record.errorView.getText().toString());
        assertEquals(View.GONE, record.archiveLayout.getVisibility());
    }

    /** Tells whether the record reached the view on the main thread. */
    public static class MainThreadRecordFragment extends RecordFragment {
        /**
         * Stays null until setDefaultRecord runs, so assertTrue on it throws if the record never
         * arrived.
         */
        Boolean recordOnMainThread;

        @Override
        public void setDefaultRecord(Record record) {
            // True only when called on the main thread's looper.
            recordOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            super.setDefaultRecord(record);
        }
    }

    @Test
    public void archiveShowsForTheStarAndSexAsked() throws Exception {
        storeLeo(2);
        MainThreadRecordFragment record = new MainThreadRecordFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, record).commitNow();
        waitFor(() -> record.archiveLayout.getVisibility() == View.VISIBLE);
        // The record must be handed to the view on the main thread.
        assertTrue(record.recordOnMainThread);
        // The birthday shows as a date and sex 2 as 女.
        assertEquals("李四 · 1992-08-10 女", record.personView.getText().toString());
        assertEquals("狮子座女生档案", record.archiveTitleView.getText().toString());
        record.archiveLayout.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Tapping the archive passes the star key and the sex on to RichTextActivity.
        assertEquals("shizi", intent.getStringExtra(RichTextActivity.EXTRA_STAR));
        assertEquals(2, intent.getIntExtra(RichTextActivity.EXTRA_SEX, 0));

        // Built directly from extras: key jinniu with sex 1 gives the 金牛座男生档案 title and content.
        RichTextActivity male = Robolectric.buildActivity(RichTextActivity.class,
                new Intent().putExtra(RichTextActivity.EXTRA_STAR, "jinniu").putExtra(RichTextActivity.EXTRA_SEX, 1)).setup().get();
        waitFor(() -> male.titleView.getText().toString().equals("金牛座男生档案"));
        assertNull(male.getSupportActionBar());
        assertTrue(male.contentView.getText().toString().contains("金牛男稳重可靠"));

        RichTextActivity unknown = Robolectric.buildActivity(RichTextActivity.class,
                new Intent().putExtra(RichTextActivity.EXTRA_STAR, "pluto").putExtra(RichTextActivity.EXTRA_SEX, 1)).setup().get();
        // A star key the server does not know ends in the request-failed text.
        waitFor(() -> unknown.contentView.getText().toString().equals("网络请求失败，请稍后重试"));
    }
}
