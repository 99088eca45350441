/*
 * Wraps the card's NewsFeedView, giving it the fragment manager once at construction; every bind
 * and updateStreamType make the view reload its stream types, and scrollToTop resets its scroll.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.news.widget.NewsFeedView;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * The news feed at the foot of the home page.
 */
public class HomeFeedListViewHolder extends BaseViewHolder<HomeMultiItem> {
    private final NewsFeedView feedView;

    public HomeFeedListViewHolder(@NonNull Fragment fragment, @NonNull View itemView, @NonNull FragmentManager fragmentManager,
                                  @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        feedView = itemView.findViewById(R.id.homeFeedList);
        // Set here, once per holder, so the feed view has its manager before the first bind.
        feedView.setFragmentManager(fragmentManager);
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        // The item and payloads are not read; any bind, full or partial, reloads the stream types.
        feedView.updateSteamType();
    }

    public void scrollToTop() {
        feedView.resetScrollToTop();
    }

    public void updateStreamType() {
        feedView.updateSteamType();
    }
}
