/*
 * Covers dream interpretation end to end under Robolectric: the search screen over dreams stored
 * by GreenDaoManager, the hot dream list and its paging, search history with its clear dialog, the
 * detail screen, and the presenter's sync with the server. Before each test a LuckServer is
 * started and registered with RetrofitUrlManager, the asset import is awaited and the stored
 * history is emptied, so history starts empty in every test. Screens are built with Robolectric
 * and driven by taps that idle the main looper, and the application shadow's queue of started
 * activities shows which dream a tap opens. The sync test wires ZGOneiromancyModel and
 * ZGOneiromancyPresenter by hand to a recording Screen, then stops the server to check the offline
 * fallbacks.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy;

import static com.pelvivel.luck.calendar.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.http.ApiManage;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.mine.ui.fragment.MineFragment;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.ZGOneiromancyModel;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.holder.TypeHolder;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.presenter.ZGOneiromancyPresenter;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancyInfoActivity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import server.LuckServer;

/**
 * Dream interpretation as the Mine tab's dream row opens it: the search screen over the stored
 * dreams (imported from assets, synced from the server stand-in), hot dreams, history, and the
 * detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ZGOneiromancyTest {
    /**
     * A new server per test; the offline test stops it and sets the field to null, so tearDown
     * does not stop it twice.
     */
    private LuckServer server;

    @Before
    public void setUp() throws Exception {
        server = LuckServer.start().pointApp();
        // Maps the luck domain name to the base URL from ApiManage, so Retrofit calls tagged with
        // that domain go to the server started above.
        RetrofitUrlManager.getInstance().putDomain("luck", ApiManage.getLuckURL());
        // MainApp imports assets/zg_dream.json on its first start.
        waitFor(() -> SPUtils.getBoolean("zg_json_load", false));
        // Clearing history makes the history test's expectations independent of taps made by
        // earlier tests.
        GreenDaoManager.getInstance().deleteHistory();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Rows are either bare TextViews, as in the hot lists, or layouts whose searchContext view
     * holds the title.
     */
    private static List<String> texts(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tv = row instanceof TextView ? (TextView) row : row.findViewById(R.id.searchContext);
            texts.add(tv.getText().toString());
        }
        return texts;
    }

    private static void click(View view) {
        // Idling after the click runs whatever the click posted, such as starts and list updates,
        // before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ZGOneiromancySearchActivity openSearch() {
        return Robolectric.buildActivity(ZGOneiromancySearchActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        // Reading from the application shadow catches starts from any context, including view
        // holders that start from their own context.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void keywordListsMatchingDreamsAndTapOpensItsInterpretation() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The dream row of a bare MineFragment must start the search screen; that intent is then
        // used to build the screen.
        click(mine.dukeDreamLayout);
        Intent fromMine = nextStarted();
        assertEquals(ZGOneiromancySearchActivity.class.getName(), fromMine.getComponent().getClassName());
        ZGOneiromancySearchActivity search = Robolectric.buildActivity(ZGOneiromancySearchActivity.class, fromMine).setup().get();
        assertEquals("周公解梦", search.tvTitle.getText().toString());
        search.editZgSearch.setText("蛇");
        // Typed text hides the top section and shows the result list; one character gives exactly
        // one match.
        assertEquals(View.GONE, search.topLayout.getVisibility());
        assertEquals(View.VISIBLE, search.searchContextList.getVisibility());
        assertEquals(List.of("梦见蛇"), texts(search.searchContextList));
        search.editZgSearch.setText("梦见独角兽");
        // A keyword with no match shows the empty image and hides the result list.
        assertEquals(View.VISIBLE, search.imageNotData.getVisibility());
        assertEquals(View.GONE, search.searchContextList.getVisibility());
        // Whitespace alone also leaves the empty image showing.
        search.editZgSearch.setText("  ");
        assertEquals(View.VISIBLE, search.imageNotData.getVisibility());
        // The right button clears the field and brings the top section back.
        click(search.search_right);
        assertEquals("", search.editZgSearch.getText().toString());
        assertEquals(View.VISIBLE, search.topLayout.getVisibility());

        search.editZgSearch.setText("蛇");
        // Tapping a result opens the detail screen with the dream's title in the title extra.
        click(search.searchContextList.getChildAt(0));
        Intent open = nextStarted();
        assertEquals(ZGOneiromancyInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("梦见蛇", open.getStringExtra("title"));

        ZGOneiromancyInfoActivity info = Robolectric.buildActivity(ZGOneiromancyInfoActivity.class, open).setup().get();
        assertEquals("梦见蛇", info.title.getText().toString());
        // The detail HTML is loaded into the WebView through loadDataWithBaseURL, so the test
        // waits for that call and checks the text it carried.
        waitFor(() -> shadowOf(info.webview).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(info.webview).getLastLoadDataWithBaseURL().data.contains("梦见蛇，常与财运和变化有关"));
        int folded = info.getResources().getDimensionPixelSize(R.dimen.dreams_locked_content_height);
        assertEquals(View.VISIBLE, info.mLayLock.getVisibility());
        // Before unlocking, the content is clipped to the dreams_locked_content_height size;
        // unlocking hides the lock and sets WRAP_CONTENT.
        assertEquals(folded, info.rlyContext.getLayoutParams().height);
        click(info.mIvButtonUnLock);
        assertEquals(View.GONE, info.mLayLock.getVisibility());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, info.rlyContext.getLayoutParams().height);
        // The detail screen also lists ten hot dreams; tapping the second opens the dream named by
        // that row's text.
        waitFor(() -> info.hotll.getChildCount() == 10);
        click(info.hotll.getChildAt(1));
        assertEquals(((TextView) info.hotll.getChildAt(1)).getText().toString(), nextStarted().getStringExtra("title"));

        // A dream row of a category list opens its dream the same way.
        ViewGroup parent = search.findViewById(R.id.searchContextList);
        // A TypeHolder built on its own with the search list as parent, not attached, so its click
        // can be tested apart from any category screen.
        TypeHolder holder = new TypeHolder(search, LayoutInflater.from(search).inflate(R.layout.item_zg_type, parent, false));
        holder.setData(new DreamInfoDB(4L, "梦见鱼", 2), 0);
        assertEquals("梦见鱼", holder.txtContent.getText().toString());
        click(holder.txtContent);
        assertEquals("梦见鱼", nextStarted().getStringExtra("title"));
    }

    @Test
    public void hotDreamsPageThroughWithChangeBatch() throws Exception {
        ZGOneiromancySearchActivity search = openSearch();
        // The first batch holds ten dreams with the snake dream first and without the sea dream.
        waitFor(() -> search.hotll.getChildCount() == 10);
        List<String> first = texts(search.hotll);
        assertEquals("梦见蛇", first.get(0));
        assertFalse(first.contains("梦见大海"));
        click(search.findViewById(R.id.tv_change));
        // Change batch must replace the list; a different first row marks the new batch.
        waitFor(() -> !texts(search.hotll).get(0).equals("梦见蛇"));
        List<String> second = texts(search.hotll);
        assertEquals(10, second.size());
        // No title may appear in both batches.
        for (String title : second) {
            assertFalse(first.contains(title));
        }
        click(search.hotll.getChildAt(0));
        assertEquals(second.get(0), nextStarted().getStringExtra("title"));
    }

    @Test
    public void historyIsKeptAcrossVisitsAndClearedByItsDialog() throws Exception {
        ZGOneiromancySearchActivity search = openSearch();
        assertEquals(View.GONE, search.rlySearchHistory.getVisibility());
        // The prefix matches many dreams; the rows are found by title so the test does not rest on
        // their order.
        search.editZgSearch.setText("梦见");
        List<String> results = texts(search.searchContextList);
        assertTrue(results.containsAll(List.of("梦见老师", "梦见朋友", "梦见下雨")));
        click(search.searchContextList.getChildAt(results.indexOf("梦见朋友")));
        click(search.searchContextList.getChildAt(results.indexOf("梦见下雨")));
        // Taps on friend, rain, then friend again give a history of friend then rain: the newest
        // first, and a repeat moved up instead of added twice.
        click(search.searchContextList.getChildAt(results.indexOf("梦见朋友")));

        // A new search screen reads the history from storage, so it survives leaving the screen.
        ZGOneiromancySearchActivity again = openSearch();
        assertEquals(View.VISIBLE, again.rlySearchHistory.getVisibility());
        assertEquals(List.of("梦见朋友", "梦见下雨"), texts(again.searchHistoryList));
        click(again.searchHistoryList.getChildAt(1));
        assertEquals("梦见下雨", nextStarted().getStringExtra("title"));

        click(again.findViewById(R.id.ivDelete));
        // The negative button keeps both history entries in the database.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, GreenDaoManager.getInstance().queryHistoryList().size());
        click(again.findViewById(R.id.ivDelete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(View.GONE, again.rlySearchHistory.getVisibility());
        assertEquals(0, again.searchHistoryList.getChildCount());
        // After the positive button the history stays empty in a freshly opened screen as well.
        assertEquals(View.GONE, openSearch().rlySearchHistory.getVisibility());
    }

    /** What the presenter tells its screen. */
    static class Screen implements ZGOneiromancyContract.View {
        /**
         * Every callback appends one entry in call order, so the tests index into it by call
         * count.
         */
        final List<Object> told = new ArrayList<>();

        @Override
        public void setCategoryList(List<CategoryListDB> categoryList) {
            told.add(categoryList);
        }

        @Override
        public void setDreamInfoList(List<DreamInfoDB> dreamInfoList) {
            told.add(dreamInfoList);
        }

        @Override
        public void setInfoContent(ZGInfoContentEntity content) {
            // A null content is recorded as a marker string, so the offline case can tell it apart
            // from the error callback.
            told.add(content == null ? "no content" : content.getContent());
        }

        @Override
        public void setInfoContentError() {
            told.add("content error");
        }

        @Override
        public void setHotDataList(List<ZGOneiromancyHotEntity> hots) {
            told.add(hots);
        }
    }

    /**
     * Takes a list of either DreamInfoDB or CategoryListDB items and returns their titles or
     * names.
     */
    private static List<String> titles(Object dreams) {
        List<String> titles = new ArrayList<>();
        for (Object dream : (List<?>) dreams) {
            titles.add(dream instanceof DreamInfoDB ? ((DreamInfoDB) dream).getTitle() : ((CategoryListDB) dream).getName());
        }
        return titles;
    }

    private static List<String> storedTitles() {
        return titles(GreenDaoManager.getInstance().queryCategoryInfo());
    }

    @Test
    public void syncUpsertsAllThenAppliesDeletionsAndFallsBackToStoredDataOffline() throws Exception {
        // Model and presenter are built by hand from the app component's repository manager, Gson
        // and RxJava error handler, which are normally injected.
        AppComponent app = AppComponentUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication());
        ZGOneiromancyModel model = new ZGOneiromancyModel(app.repositoryManager());
        model.mGson = app.gson();
        Screen screen = new Screen();
        ZGOneiromancyPresenter presenter = new ZGOneiromancyPresenter(model, screen);
        presenter.mErrorHandler = app.rxErrorHandler();

        // A full list (timestamp 0) is shown as sent and stored; its deletions are not applied.
        presenter.requestDreamInfoList(0, 0);
        waitFor(() -> screen.told.size() == 1);
        List<String> sent = titles(screen.told.get(0));
        assertEquals(21, sent.size());
        assertTrue(sent.contains("梦见老虎"));
        assertFalse(sent.contains("梦见大海"));
        assertTrue(storedTitles().containsAll(List.of("梦见老虎", "梦见大海")));
        assertEquals(1720000000000L, SPUtils.getLong("zg_info_timestamp", 0));
        // This category request returns an empty list.
        presenter.requestCategoryList(2, 0);
        waitFor(() -> screen.told.size() == 2);
        assertEquals(List.of(), titles(screen.told.get(1)));

        // Since a timestamp: changes are merged, deletions applied, and the stored list shown.
        presenter.requestDreamInfoList(0, 1705000000000L);
        waitFor(() -> screen.told.size() == 3);
        assertFalse(storedTitles().contains("梦见大海"));
        assertEquals(storedTitles(), titles(screen.told.get(2)));
        // The category sync likewise shows the stored category list, which includes the life
        // category.
        presenter.requestCategoryList(0, 1705000000000L);
        waitFor(() -> screen.told.size() == 4);
        assertEquals(titles(GreenDaoManager.getInstance().queryCategoryList()), titles(screen.told.get(3)));
        assertTrue(titles(screen.told.get(3)).contains("生活"));

        // Offline: the stored lists, and an emptied content with its error.
        server.stop();
        // Nulling the field stops tearDown from stopping the server a second time.
        server = null;
        presenter.requestDreamInfoList(0, 1720000000000L);
        waitFor(() -> screen.told.size() == 5);
        presenter.requestDreamInfoContent("梦见蛇");
        // A failed content request makes two calls, an empty content and then the error, hence the
        // wait for seven entries.
        waitFor(() -> screen.told.size() == 7);
        // Offline, the dream list falls back to the stored dreams.
        assertEquals(storedTitles(), titles(screen.told.get(4)));
        assertEquals(List.of("no content", "content error"), screen.told.subList(5, 7));

        // The search screen still finds the stored dreams; the detail says it has none.
        ZGOneiromancySearchActivity search = openSearch();
        search.editZgSearch.setText("老虎");
        assertEquals(List.of("梦见老虎"), texts(search.searchContextList));
        Intent open = new Intent(search, ZGOneiromancyInfoActivity.class).putExtra("title", "梦见老虎");
        ZGOneiromancyInfoActivity info = Robolectric.buildActivity(ZGOneiromancyInfoActivity.class, open).setup().get();
        // The detail screen reports a missing interpretation in a toast, hides the content area
        // and loads an empty page.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无该梦境的解析", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.rlyContext.getVisibility());
        assertEquals("", shadowOf(info.webview).getLastLoadDataWithBaseURL().data);
    }
}
