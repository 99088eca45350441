package com.pelvivel.luck.calendar.app.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.agile.frame.utils.CollectionUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.ui.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A news feed: a row of stream-type tabs over a pager with one news list per stream type.
 */
public class NewsFeedView extends LinearLayout {
    private final LinearLayout tabBar;
    private final ViewPager viewPager;
    private final List<SteamType> streamTypes = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FeedViewListener feedViewListener;
    /** The page the feed is on (e.g. "oldcalendar"). */
    private String pageName;
    /** Stream types given while the feed was off its window's view tree, to show once it is back. */
    private List<SteamType> pendingTypes;

    public NewsFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.news_feed_view, this, true);
        tabBar = findViewById(R.id.news_feed_tabs);
        viewPager = findViewById(R.id.news_feed_pager);
        // The news lists find their container by this id: each feed its own, as a list may hold
        // two feeds at once (a changed card beside the one it replaces).
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (feedViewListener != null) {
                    feedViewListener.onPageSelected(position);
                }
            }
        });
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFeedViewListener(FeedViewListener feedViewListener) {
        this.feedViewListener = feedViewListener;
    }

    /**
     * Shows a tab and a news list for each stream type, the first one selected. The lists live in
     * the fragment manager set before (else the fragment's child fragment manager).
     */
    public void setStreamTypes(Fragment fragment, List<SteamType> types) {
        if (fragmentManager == null) {
            fragmentManager = fragment.getChildFragmentManager();
        }
        showStreamTypes(types);
    }

    /**
     * Takes the stored (subscribed) stream types again, when there are any.
     */
    public void updateSteamType() {
        List<SteamType> stored = GreenDaoManager.getInstance().getsSubscriptionStreamType();
        if (!CollectionUtils.isEmpty(stored) && fragmentManager != null) {
            showStreamTypes(stored);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPendingTypes();
    }

    private void showPendingTypes() {
        if (pendingTypes != null) {
            List<SteamType> types = pendingTypes;
            pendingTypes = null;
            showStreamTypes(types);
        }
    }

    /** Whether the feed is on its window's view tree, where the fragments look for the pager. */
    private boolean isInWindow() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            parent = parent.getParent();
        }
        return parent != null;
    }

    private void showStreamTypes(List<SteamType> types) {
        // The lists are added at once when the pager was laid out before, and their container
        // must then be on the fragment's view. Off the window, they wait until the feed is shown;
        // a list card that its list holds aside during a layout pass is back once the pass ends.
        if (!isInWindow()) {
            pendingTypes = types;
            if (isAttachedToWindow()) {
                post(() -> {
                    if (isInWindow()) {
                        showPendingTypes();
                    }
                });
            }
            return;
        }
        streamTypes.clear();
        streamTypes.addAll(types);
        tabBar.removeAllViews();
        for (int i = 0; i < streamTypes.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(streamTypes.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.start_tab_text));
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(index);
                if (feedViewListener != null) {
                    feedViewListener.onClickFeedNavigator(index);
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return NewsListFragment.newInstance(streamTypes.get(position).getCode());
            }

            @Override
            public int getCount() {
                return streamTypes.size();
            }
        });
        selectTab(0);
    }

    /**
     * Scrolls the shown news list back to its first item.
     */
    public void resetScrollToTop() {
        if (fragmentManager == null) {
            return;
        }
        for (Fragment page : fragmentManager.getFragments()) {
            if (page instanceof NewsListFragment && page.getUserVisibleHint()) {
                ((NewsListFragment) page).scrollToTop();
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }

    public interface FeedViewListener {
        void onClickFeedNavigator(int index);

        void onPageSelected(int index);
    }
}
