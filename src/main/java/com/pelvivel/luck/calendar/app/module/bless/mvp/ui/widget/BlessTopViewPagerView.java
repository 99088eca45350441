/*
 * Shows the top tab strip and paged content of the bless screen, or an empty or loading
 * placeholder when there is no data. The host must pass a FragmentManager through
 * setFragmentManager or initView before the first setData that carries data, because that call
 * builds one fragment per vow type and a pager adapter on that manager. Later calls with data
 * reuse those fragments, select the tab for the info's vow type and push the info to every
 * fragment. While attached, the view also takes tab-select events from the event bus.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.agile.frame.integration.EventBusManager;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessEvent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessTabSelectEvent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessTopItemFragment;
import com.pelvivel.luck.calendar.app.module.home.adapter.BlessTopItemPagerAdapter;
import com.agile.frame.utils.CollectionUtils;
import com.pelvivel.luck.calendar.app.widget.viewPager.SetupSlideViewPager;
import com.pelvivel.niuburied.BuriedPointClick;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 顶部 VIEWPAGER
 */
public final class BlessTopViewPagerView extends LinearLayout {
    /**
     * Maps view ids to looked-up child views for findCachedViewById; raw-typed, with boxed int
     * keys.
     */
    public HashMap viewCache;
    /**
     * Must be set before the pager is first built; initViewPager throws if it is still null.
     */
    public FragmentManager childFragmentManager;
    /**
     * Null until the first setData with data; its order matches the tab titles, so a fragment's
     * index is its tab position.
     */
    public ArrayList<BlessTopItemFragment> topFragments;
    public final String pageId = "qifu";

    public BlessTopViewPagerView(@Nullable Context context) {
        this(context, null);
    }

    public BlessTopViewPagerView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates with this view as parent, so the pager, indicator, eaves image and empty view
        // become its children.
        LayoutInflater.from(context).inflate(R.layout.view_bless_top_viewpager, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so posted tab-select events reach updateSelectTab on the
        // main thread and stop once the view leaves the window.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.getInstance().unregister(this);
    }

    public final void setFragmentManager(@NotNull FragmentManager fm) {
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        this.childFragmentManager = fm;
    }

    /**
     * Moves the pager to the tab whose fragment has the event's vow type; null events or vow types
     * are ignored. With no fragments yet the pager goes to page 0; with fragments but no match, -1
     * is passed on as is. Example: fragments of types A, B, C and event type B give index 1.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public final void updateSelectTab(@Nullable BlessTabSelectEvent event) {
        Integer currentIndex = null;
        if (event != null && event.getVowType() != null) {
            ArrayList<BlessTopItemFragment> lists = this.topFragments;
            if (lists != null) {
                // -1 when no tab matches the vow type
                currentIndex = Integer.valueOf(-1);
                Iterator<BlessTopItemFragment> iterator = lists.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    BlessTopItemFragment it = iterator.next();
                    if (Intrinsics.areEqual(it.getVowType(), event.getVowType())) {
                        currentIndex = Integer.valueOf(position);
                        break;
                    }
                    position++;
                }
            }
            SetupSlideViewPager setupSlideViewPager = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
            if (setupSlideViewPager != null) {
                int index = currentIndex != null ? currentIndex.intValue() : 0;
                setupSlideViewPager.setCurrentItem(index);
            }
        }
    }

    /**
     * Same effect as setFragmentManager; either one meets initViewPager's requirement.
     */
    public final void initView(@NotNull FragmentManager fm) {
        Intrinsics.checkParameterIsNotNull(fm, "fm");
        this.childFragmentManager = fm;
    }

    /**
     * Data counts as present when info has a non-null info list. Without it the pager parts hide
     * and the empty view shows the empty state once the request has finished, or loading until
     * then.
     */
    public final void setData(@Nullable BlessMasterInfo info, boolean isNetComplete) {
        if ((info != null ? info.getInfoList() : null) != null) {
            // An empty fragment list is treated like null, so if the first build produced no
            // titles the next call builds again.
            if (!CollectionUtils.isEmpty(this.topFragments)) {
                this.updateSelectTab(new BlessTabSelectEvent(info.getVowType()));
                ArrayList<BlessTopItemFragment> lists = this.topFragments;
                if (lists != null) {
                    Iterator<BlessTopItemFragment> iterator = lists.iterator();

                    while (iterator.hasNext()) {
                        BlessTopItemFragment it = iterator.next();
                        it.setDataAndRefresh(info);
                    }
                }
            } else {
                List<String> titles = new ArrayList<>();
                List<BlessMasterInfo.InfoListBean> infoList = info.getInfoList();
                if (infoList != null) {
                    for (BlessMasterInfo.InfoListBean it : infoList) {
                        // Each item and its type name must be non-null, or these checks throw; the
                        // title list thus has one entry per item, in order.
                        Intrinsics.checkExpressionValueIsNotNull(it, "it");
                        String vowTypeName = it.getVowTypeName();
                        Intrinsics.checkExpressionValueIsNotNull(vowTypeName, "it.vowTypeName");
                        titles.add(vowTypeName);
                    }
                }

                this.initViewPager(titles, info);
            }

            // The eaves image, indicator and pager are shown and the empty view hidden together,
            // the reverse of the no-data branch.
            ImageView imageView = (ImageView) findCachedViewById(R.id.iv_bless_eaves_top);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_bless_eaves_top");
            imageView.setVisibility(VISIBLE);

            MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.indicator_bless_magic_top);
            Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_bless_magic_top");
            magicIndicator.setVisibility(VISIBLE);

            SetupSlideViewPager setupSlideViewPager = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
            Intrinsics.checkExpressionValueIsNotNull(setupSlideViewPager, "view_pager_bless_top");
            setupSlideViewPager.setVisibility(VISIBLE);

            BlessEmptyView emptyView = (BlessEmptyView) findCachedViewById(R.id.lay_bless_empty_view);
            Intrinsics.checkExpressionValueIsNotNull(emptyView, "lay_bless_empty_view");
            emptyView.setVisibility(GONE);
        } else {
            ImageView imageView = (ImageView) findCachedViewById(R.id.iv_bless_eaves_top);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "iv_bless_eaves_top");
            imageView.setVisibility(GONE);

            MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.indicator_bless_magic_top);
            Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_bless_magic_top");
            magicIndicator.setVisibility(GONE);

            SetupSlideViewPager setupSlideViewPager = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
            Intrinsics.checkExpressionValueIsNotNull(setupSlideViewPager, "view_pager_bless_top");
            setupSlideViewPager.setVisibility(GONE);

            if (isNetComplete) {
                BlessEmptyView emptyView = (BlessEmptyView) findCachedViewById(R.id.lay_bless_empty_view);
                emptyView.showEmpty();
            } else {
                BlessEmptyView emptyView = (BlessEmptyView) findCachedViewById(R.id.lay_bless_empty_view);
                emptyView.showLoading();
            }
            BlessEmptyView emptyView = (BlessEmptyView) findCachedViewById(R.id.lay_bless_empty_view);
            // The reload button puts the view back to loading and only posts a BlessEvent with
            // CODE_NOTIFY; it fetches nothing itself.
            emptyView.setOnReloadListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BlessEmptyView emptyView = (BlessEmptyView) findCachedViewById(R.id.lay_bless_empty_view);
                    emptyView.showLoading();
                    EventBusManager.getInstance().post(new BlessEvent(BlessEvent.CODE_NOTIFY));
                }
            });
        }
    }

    /**
     * Builds the navigator and pager anew: one clickable title and one fragment per string, all
     * fragments given the same info, and an adapter over them. Both sides follow the titles list,
     * so title position i opens fragment i.
     */
    private final void initViewPager(final List<String> titles, final BlessMasterInfo info) {
        Context context = this.getContext();
        final CommonNavigator commonNavigator = new CommonNavigator(context);
        // Without adjust mode each title keeps its own width and the strip scrolls instead of
        // splitting the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            @NotNull
            public IPagerTitleView getTitleView(@NotNull Context context, final int position) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                BlessViewPagerTitleView titleView = new BlessViewPagerTitleView(context);
                final BlessViewPagerTitleView titleViewPagerTitleView = titleView;
                titleViewPagerTitleView.setTitle(titles.get(position));
                // A tap moves the pager to this title's position and logs a click named with the
                // title.
                titleViewPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        SetupSlideViewPager setupSlideViewPager = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
                        Intrinsics.checkExpressionValueIsNotNull(setupSlideViewPager, "view_pager_bless_top");
                        setupSlideViewPager.setCurrentItem(position);
                        BuriedPointClick.click("祈福标签_" + titleViewPagerTitleView.getTitle(), pageId);
                    }
                });
                return titleViewPagerTitleView;
            }

            @Override
            @Nullable
            public IPagerIndicator getIndicator(@NotNull Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                // No indicator is drawn; the selected tab shows only through the title view's
                // colour and background.
                return null;
            }
        });

        MagicIndicator magicIndicator = (MagicIndicator) findCachedViewById(R.id.indicator_bless_magic_top);
        Intrinsics.checkExpressionValueIsNotNull(magicIndicator, "indicator_bless_magic_top");
        magicIndicator.setNavigator(commonNavigator);

        topFragments = new ArrayList<>();
        SetupSlideViewPager setupSlideViewPager = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
        setupSlideViewPager.setmCanSlide(false);

        for (String title : titles) {
            ArrayList<BlessTopItemFragment> fragments = topFragments;
            if (fragments != null) {
                fragments.add(BlessTopItemFragment.Companion.newInstance(title, info));
            }
        }
        FragmentManager fm = childFragmentManager;
        if (childFragmentManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("childFragmentManager");
        }

        BlessTopItemPagerAdapter pagerAdapter = new BlessTopItemPagerAdapter(fm, this.topFragments);

        ArrayList fragments = this.topFragments;
        if (fragments != null) {
            SetupSlideViewPager setupSlideViewPager1 = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
            Intrinsics.checkExpressionValueIsNotNull(setupSlideViewPager1, "view_pager_bless_top");
            // The limit equals the fragment count, so every page stays retained while switching
            // tabs, e.g. 4 tabs keep all 4.
            setupSlideViewPager1.setOffscreenPageLimit(fragments.size());
        }

        SetupSlideViewPager setupSlideViewPager2 = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
        Intrinsics.checkExpressionValueIsNotNull(setupSlideViewPager2, "view_pager_bless_top");
        setupSlideViewPager2.setAdapter(pagerAdapter);

        MagicIndicator magicIndicator1 = (MagicIndicator) findCachedViewById(R.id.indicator_bless_magic_top);
        SetupSlideViewPager setupSlideViewPager3 = (SetupSlideViewPager) findCachedViewById(R.id.view_pager_bless_top);
        // Binding forwards pager scroll and page changes to the indicator, which calls onSelected
        // and onDeselected on the title views.
        ViewPagerHelper.bind(magicIndicator1, setupSlideViewPager3);
    }

    // Looks up a child view by id and caches the result
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        // A null result is stored too, but get then returns null again, so a missing view is
        // searched for on every call; found views stay cached until clearViewCache.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Empties the cache so the next lookups go back to findViewById.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
