/*
 * Builds the main screen's tab list once, in initData. Each addTab call appends a key to tabKeys
 * and a TextView to the bar, so a key's index is both its pager position and its bar position. The
 * bless and video tabs exist only when their config allows them, which shifts the positions after
 * them, so selectTab looks tabs up by key. A FragmentPagerAdapter creates each page from its key
 * and rebuilds the almanac page, through item id and position, when showAlmanac changes its day.
 * Intents, the event bus and NewHomeFragment all switch tabs through selectTab or setCurrentItem.
 */
package com.pelvivel.luck.calendar.app.module.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.jk.weather.main.event.HomeTabEvent;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.HomeMainFragment;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.config.AppConfig;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessFragment;
import com.pelvivel.luck.calendar.app.module.home.entity.TabInfoBean;
import com.pelvivel.luck.calendar.app.module.home.ui.fragment.NewHomeFragment;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment.HuanglisFragment;
import com.pelvivel.luck.calendar.app.module.mine.ui.fragment.MineFragment;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.VideoFragment;
import com.pelvivel.luck.calendar.app.toolsnew.ToolsFragment;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The main screen: a pager of the app's tabs with a tab bar under it. Launched singleTask, so a
 * new intent selects the tab it asks for (extra {@link #EXTRA_TAB}).
 */
public class MainActivity extends AppBaseActivity<IPresenter> {
    public static final String EXTRA_TAB = "main_tab";
    public static final String TAB_CALENDAR = "calendar";
    public static final String TAB_WEATHER = "weather";
    public static final String TAB_BLESS = "bless";
    public static final String TAB_VIDEO = "video";
    public static final String TAB_TOOLS = "tools";
    public static final String TAB_MINE = "mine";
    /** The almanac page (route "luck://tab/huangli"). */
    public static final String TAB_HUANGLI = "huangli";

    public ViewPager viewPager;
    public LinearLayout tabBar;
    /**
     * Kept parallel with tabViews: index i of both lists is the same tab and the same pager
     * position.
     */
    public final List<String> tabKeys = new ArrayList<>();
    public final List<TextView> tabViews = new ArrayList<>();
    public BlessFragment blessFragment;
    /** The almanac tab's page and its day (today, or the day of the calendar tab's almanac card). */
    private HuanglisFragment huanglisFragment;
    /**
     * Read when the almanac page is created and used as that page's item id, so it must be set
     * before the adapter is notified.
     */
    private Date almanacDate = new Date();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        viewPager = findViewById(R.id.main_view_pager);
        tabBar = findViewById(R.id.main_tab_bar);
        addTab(TAB_CALENDAR, getString(R.string.start_tab_calendar));
        addTab(TAB_WEATHER, getString(R.string.start_tab_weather));
        addTab(TAB_HUANGLI, getString(R.string.almanac_tab_huangli));
        if (AppConfig.getQifuSwitch()) {
            addTab(TAB_BLESS, getString(R.string.start_tab_bless));
        }
        TabInfoBean videoModule = AppConfig.getVideoModule();
        if (videoModule != null && videoModule.isOpen()) {
            addTab(TAB_VIDEO, TextUtils.isEmpty(videoModule.getName()) ? getString(R.string.start_tab_video) : videoModule.getName());
        }
        addTab(TAB_TOOLS, getString(R.string.start_tab_tools));
        addTab(TAB_MINE, getString(R.string.start_tab_mine));

        // Keeps every page alive. With at most seven tabs, no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(tabKeys.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createFragment(tabKeys.get(position));
            }

            @Override
            public int getCount() {
                return tabKeys.size();
            }

            @Override
            public long getItemId(int position) {
                // Another day's almanac page is a new page.
                return TAB_HUANGLI.equals(tabKeys.get(position)) ? almanacDate.getTime() : position;
            }

            // Reports as gone only a HuanglisFragment that is not the current field. showAlmanac
            // sets the field to null, so the old page is dropped and getItem is called again for
            // that position. Because getItemId changed along with almanacDate,
            // FragmentPagerAdapter does not reuse the fragment it stored under the old id.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return object instanceof HuanglisFragment && object != huanglisFragment ? POSITION_NONE : POSITION_UNCHANGED;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabBar(position);
                // blessFragment is null until its page is created, and the bless tab may not exist
                // at all.
                if (blessFragment != null && TAB_BLESS.equals(tabKeys.get(position))) {
                    blessFragment.onClickHuanglisBottomTab();
                }
            }
        });
        // The listener does not fire for the first page, so the first tab is marked selected here.
        updateTabBar(0);
        // A missing extra gives null, which indexOf does not find, so the first tab stays
        // selected.
        selectTab(getIntent().getStringExtra(EXTRA_TAB));
    }

    private void addTab(String key, String title) {
        // Captured before the add so that the click listener keeps this tab's position.
        int index = tabKeys.size();
        tabKeys.add(key);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(14);
        tab.setTextColor(ContextCompat.getColorStateList(this, R.drawable.start_tab_text));
        tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        // Zero width with weight 1 gives every tab an equal share of the bar.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabViews.add(tab);
    }

    private Fragment createFragment(String key) {
        switch (key) {
            case TAB_CALENDAR:
                return new NewHomeFragment();
            case TAB_WEATHER:
                return new HomeMainFragment();
            case TAB_HUANGLI:
                // Kept so that getItemPosition can tell the current almanac page from an outdated
                // one.
                huanglisFragment = HuanglisFragment.newInstance(almanacDate);
                return huanglisFragment;
            case TAB_BLESS:
                blessFragment = new BlessFragment();
                return blessFragment;
            case TAB_VIDEO:
                return new VideoFragment();
            case TAB_TOOLS:
                return new ToolsFragment();
            default:
                // TAB_MINE and any unknown key end up here.
                return new MineFragment();
        }
    }

    private void updateTabBar(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
        }
    }

    /**
     * Shows the tab with this key; a tab the app does not have is ignored.
     */
    public void selectTab(String key) {
        int index = tabKeys.indexOf(key);
        if (index >= 0) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /** Shows the almanac tab on this day. */
    public void showAlmanac(Date date) {
        // Order matters: the new date and the cleared field must be in place before
        // notifyDataSetChanged, so that the adapter drops the old page and builds one for this
        // day.
        almanacDate = date;
        huanglisFragment = null;
        viewPager.getAdapter().notifyDataSetChanged();
        selectTab(TAB_HUANGLI);
    }

    public String getCurrentTab() {
        // Valid after initData, which always adds at least five tabs.
        return tabKeys.get(viewPager.getCurrentItem());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new extra.
        setIntent(intent);
        selectTab(intent.getStringExtra(EXTRA_TAB));
    }

    /**
     * Index 0 asks for the weather tab; other indexes are tab bar positions.
     */
    @Subscriber
    public void onHomeTabEvent(HomeTabEvent event) {
        // Index 0 is mapped by key because the weather tab is always at position 1 here. Any other
        // index is used as a raw position and is ignored when it is past the last tab.
        if (event.index == 0) {
            selectTab(TAB_WEATHER);
        } else if (event.index < tabKeys.size()) {
            viewPager.setCurrentItem(event.index, false);
        }
    }

}
