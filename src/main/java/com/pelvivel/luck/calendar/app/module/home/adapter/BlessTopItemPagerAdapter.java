/*
 * Feeds a ViewPager the bless page's tab fragments from a list supplied by the caller, one page
 * per fragment in list order.
 */
package com.pelvivel.luck.calendar.app.module.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment.BlessTopItemFragment;

import java.util.ArrayList;

/**
 * One page per vow-type tab of the bless page.
 */
public class BlessTopItemPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<BlessTopItemFragment> fragments;

    public BlessTopItemPagerAdapter(FragmentManager fm, ArrayList<BlessTopItemFragment> fragments) {
        // Only the current page's fragment reaches RESUMED; neighbours kept by the pager stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
