/*
 * Hosts a news feed view in a calendar list row and passes its navigator and page events on to the
 * list's click listener. bindData rebuilds the feed only when the item's feed bean asks for a
 * refresh, then clears that flag so later binds of the same item leave the feed as it is. With no
 * stream types the row collapses. Otherwise it fills its parent, receives the fragment manager and
 * the stream types, and registers this holder as its listener. updateScrollToTop and
 * updateStreamType let callers act on the feed between binds.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.widget.NewsFeedView;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.HuanglisAdapter;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarFeedBean;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;
import com.agile.frame.utils.CollectionUtils;

import java.util.List;

import kotlinx.android.extensions.LayoutContainer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 日历信息流
 */
public final class CalendarFeedListViewHolder extends BaseViewHolder<OldCalendarMultiItem> implements LayoutContainer, NewsFeedView.FeedViewListener {
   /**
    * Both are handed to the feed view on a refreshing bind and are kept for the holder's whole
    * life.
    */
   public final Fragment fragment;
   public final FragmentManager fragmentManager;
   public final HuanglisAdapter.OnOldCalendarClickListener onItemClick;

   @Override
   @Nullable
   public View getContainerView() {
      return this.itemView;
   }

   /**
    * Reached only after bindData has made this holder the feed's listener; the call is forwarded
    * without a null check.
    */
   @Override
   public void onClickFeedNavigator(int index) {
      this.onItemClick.onClickFeedNavigator(index);
   }

   @Override
   public void onPageSelected(int index) {
      this.onItemClick.onPageSelected(index);
   }

   /**
    * Works on the feed view directly and needs neither a prior bind nor the refresh flag.
    */
   public final void updateScrollToTop() {
      View view = this.itemView;
      ((NewsFeedView) view.findViewById(R.id.homeFeedList)).resetScrollToTop();
   }

   public final void updateStreamType() {
      View view = this.itemView;
      ((NewsFeedView) view.findViewById(R.id.homeFeedList)).updateSteamType();
   }

   @Override
   public void bindData(@NotNull OldCalendarMultiItem data, @Nullable List<Object> payloads) {
      OldCalendarFeedBean feedBean = data.getFeedBean();
      // only rebuild the feed UI when the item asks for a refresh
      if (feedBean != null && feedBean.isNeedRefresh()) {
         View view = this.itemView;
         ((NewsFeedView) view.findViewById(R.id.homeFeedList)).setPageName("oldcalendar");
         view = this.itemView;
         LinearLayout feedList = view.findViewById(R.id.homeFeedList);
         ViewGroup.LayoutParams layoutParams = feedList.getLayoutParams();
         OldCalendarFeedBean currentFeed = data.getFeedBean();
         // The null fallback sends a missing bean or missing list to the same check as an empty
         // list, so a row with no streams to show collapses.
         if (CollectionUtils.isEmpty(currentFeed != null ? currentFeed.getStreamTypes() : null)) {
            view = this.itemView;
            feedList = view.findViewById(R.id.homeFeedList);
            feedList.setVisibility(View.GONE);
            layoutParams.height = 0;
         } else {
            // The feed fills its parent whenever it has streams.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view = this.itemView;
            feedList = view.findViewById(R.id.homeFeedList);
            feedList.setVisibility(View.VISIBLE);
            view = this.itemView;
            ((NewsFeedView) view.findViewById(R.id.homeFeedList)).setFragmentManager(this.fragmentManager);
            currentFeed = data.getFeedBean();
            // The bean is read again from the item, so the null checks are repeated before the
            // stream types are used.
            if (currentFeed != null) {
               List<SteamType> streamTypes = currentFeed.getStreamTypes();
               if (streamTypes != null) {
                  view = this.itemView;
                  ((NewsFeedView) view.findViewById(R.id.homeFeedList)).setStreamTypes(this.fragment, streamTypes);
               }
            }

            view = this.itemView;
            ((NewsFeedView) view.findViewById(R.id.homeFeedList)).setFeedViewListener(this);
         }

         // Clearing the flag after either branch means a rebound row, for example one scrolled
         // back into view, skips all of the work above until the flag is set again.
         currentFeed = data.getFeedBean();
         if (currentFeed != null) {
            currentFeed.setNeedRefresh(false);
         }
      }

   }

   public CalendarFeedListViewHolder(@NotNull Fragment fragment, @NotNull View itemView, @NotNull FragmentManager fragmentManager, @NotNull HuanglisAdapter.OnOldCalendarClickListener onItemClick) {
      super(itemView);
      this.fragment = fragment;
      this.fragmentManager = fragmentManager;
      this.onItemClick = onItemClick;
   }
}
