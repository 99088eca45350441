/*
 * Feeds a city's weather page cards to a RecyclerView: each CommItemBean's view type picks the
 * holder built in onCreateViewHolder, and binding hands the bean plus any Payload list to that
 * holder. The adapter works on the page's list itself, so callers either change that list and
 * notify, or go through replace and the update methods, which find a card by its class and swap or
 * redraw it in place. Binding also keeps the last bound home and news holders for the page, until
 * onDestroy drops them.
 */
package com.pelvivel.jk.weather.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.jk.weather.main.bean.item.AdWeather15DaysDown;
import com.pelvivel.jk.weather.main.bean.item.AdWeather24HourDown;
import com.pelvivel.jk.weather.main.bean.item.CommItemBean;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.main.bean.item.LivingItemBean;
import com.pelvivel.jk.weather.main.bean.item.NewsItemBean;
import com.pelvivel.jk.weather.main.bean.item.WeatherVideoItemBean;
import com.pelvivel.jk.weather.main.holder.item.CommItemHolder;
import com.pelvivel.jk.weather.main.holder.item.Days16ItemHolder;
import com.pelvivel.jk.weather.main.holder.item.HomeItemHolder;
import com.pelvivel.jk.weather.main.holder.item.Hours72ItemHolder;
import com.pelvivel.jk.weather.main.holder.item.LivingItemHolder;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.WeatherVideoView;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.widget.NewsFeedView;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.ArrayList;
import java.util.List;

import core.app.weather.module.main.listener.LivingCallback;
import core.app.weather.module.main.listener.WeatherView;

/**
 * The cards of a city's weather page, each view type with its holder (the bean's view type).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<CommItemHolder> {
    /** The parts of a card that a change refreshes. */
    public enum Payload {
        RealTime, MinutelyRain, News, NewsCollapsed, NewsExpanded, TyphoonColorBlack, TyphoonColorWhite
    }

    private final Activity activity;
    private final Fragment fragment;
    private final WeatherView itemShowCallback;
    /** The page's own list (the page changes it, then tells the adapter). */
    private List<CommItemBean> items = new ArrayList<>();
    private LivingCallback callback;
    /**
     * The holders last passed to onBindViewHolder for the home and news cards; null until such a
     * card is bound, and again after onDestroy.
     */
    private HomeItemHolder homeItemHolder;
    private NewsHolder newsHolder;

    /**
     * A null list leaves the adapter on a fresh empty one; otherwise the caller's list is kept
     * itself, so later changes to it show only after a notify.
     */
    public MultiTypeAdapter(Activity activity, Fragment fragment, List<CommItemBean> items, WeatherView itemShowCallback) {
        this.activity = activity;
        this.fragment = fragment;
        this.itemShowCallback = itemShowCallback;
        if (items != null) {
            this.items = items;
        }
    }

    /**
     * callback is read only when a home or living holder is created, so it has to be set before
     * those cards are first laid out to reach them.
     */
    public void setFragmentCallback(LivingCallback callback) {
        this.callback = callback;
    }

    /**
     * Swaps in the caller's list, with null becoming an empty list, and redraws every card.
     */
    public void replace(List<CommItemBean> list) {
        items = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Linear scan returning the first card of the given class, or null if there is none; since
     * isInstance is used, a subclass instance matches too.
     */
    private <T extends CommItemBean> T find(Class<T> type) {
        for (CommItemBean item : items) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }

    /**
     * Position of the first card of the class, or -1; the update methods use it so they touch one
     * card only.
     */
    private int indexOf(Class<? extends CommItemBean> type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the first card of that class with bean and redraws that position; if the page has
     * no such card, the call does nothing, so it never adds a card.
     */
    private void update(Class<? extends CommItemBean> type, CommItemBean bean) {
        int index = indexOf(type);
        if (index >= 0) {
            items.set(index, bean);
            notifyItemChanged(index);
        }
    }

    public HomeItemBean getHomeItemBean() {
        return find(HomeItemBean.class);
    }

    public HomeItemHolder getHomeItemHolder() {
        return homeItemHolder;
    }

    public WeatherVideoItemBean getWeatherVideoItemBean() {
        return find(WeatherVideoItemBean.class);
    }

    /**
     * Through this path the page holds at most one news card. An existing one is replaced in
     * place; otherwise the bean is appended, e.g. with five cards it lands at position 5, and only
     * that insertion is notified.
     */
    public void addNewsData(NewsItemBean bean) {
        if (indexOf(NewsItemBean.class) >= 0) {
            update(NewsItemBean.class, bean);
            return;
        }
        items.add(bean);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Sends the News payload so that NewsHolder reloads its tabs even when the bean still holds
     * the same type list.
     */
    public void updateNewsFeedTypes() {
        int index = indexOf(NewsItemBean.class);
        if (index >= 0) {
            notifyItemChanged(index, Payload.News);
        }
    }

    public void updateItemBeanData(Days16ItemBean bean) {
        update(Days16ItemBean.class, bean);
    }

    /**
     * The living card gets the new list and is redrawn. The home card's bean gets the same list
     * with no notify of its own, so it shows on that card's next bind.
     */
    public void updateOperation(List<OperationBean> operations) {
        LivingItemBean living = find(LivingItemBean.class);
        if (living != null) {
            living.operation = operations;
            notifyItemChanged(indexOf(LivingItemBean.class));
        }
        HomeItemBean home = getHomeItemBean();
        if (home != null) {
            home.operationBeanList = operations;
        }
    }

    public void updateAd24HourDown(AdWeather24HourDown bean) {
        update(AdWeather24HourDown.class, bean);
    }

    public void updateAd15DaysDown(AdWeather15DaysDown bean) {
        update(AdWeather15DaysDown.class, bean);
    }

    /** The news card while it is shown, or null. */
    public NewsHolder getCurrentTabStatus() {
        return newsHolder;
    }

    /**
     * Drops the cached holders so the page's views are no longer reached through the adapter.
     */
    public void onDestroy() {
        homeItemHolder = null;
        newsHolder = null;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean, so the switch in onCreateViewHolder has to know every
        // type a bean can return.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CommItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 1, 2, 3, 6, 7 and 9 have their own holders. The rest, such as the ad cards' 4 and
        // 5 and the operation card's 8, get the plain frame, which only shows an ad view.
        switch (viewType) {
            case 1:
                return new HomeItemHolder(inflater.inflate(R.layout.zx_item_weather_home, parent, false), fragment, callback);
            case 3:
                return new Days16ItemHolder(inflater.inflate(R.layout.zx_item_days16, parent, false), activity);
            case 2:
                return new Hours72ItemHolder(inflater.inflate(R.layout.zx_item_weather_list, parent, false));
            case 6:
                return new LivingItemHolder(inflater.inflate(R.layout.zx_item_weather_list, parent, false), fragment, callback);
            case 9:
                return new CommItemHolder<WeatherVideoItemBean>(new WeatherVideoView(parent.getContext()));
            case 7:
                return new NewsHolder(inflater.inflate(R.layout.huangli_feed_list_item, parent, false), fragment);
            default:
                return new FrameHolder(inflater.inflate(R.layout.zx_item_weather_frame, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommItemHolder holder, int position) {
        // Routes the full bind through the payload version with an empty list, so holders treat it
        // as a complete bind.
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull CommItemHolder holder, int position, @NonNull List<Object> payloads) {
        // The holder is remembered before binding, so getHomeItemHolder and getCurrentTabStatus
        // return the one last bound.
        if (holder instanceof HomeItemHolder) {
            homeItemHolder = (HomeItemHolder) holder;
        } else if (holder instanceof NewsHolder) {
            newsHolder = (NewsHolder) holder;
        }
        holder.bindData(items.get(position), payloads);
        // The page's callback hears of every bound card, after that card's data is set.
        if (itemShowCallback != null) {
            itemShowCallback.itemShowCallBack(holder);
        }
    }

    /** A card that shows a view of its bean (an ad) in a frame. */
    static class FrameHolder extends CommItemHolder<CommItemBean> {
        FrameHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Clears the frame first, so a recycled frame never keeps the previous card's ad; beans
         * other than the two ad types leave it empty.
         */
        @Override
        public void bindData(CommItemBean bean, List<Object> payloads) {
            FrameLayout frame = (FrameLayout) itemView;
            frame.removeAllViews();
            View view = bean instanceof AdWeather24HourDown ? ((AdWeather24HourDown) bean).adView
                    : bean instanceof AdWeather15DaysDown ? ((AdWeather15DaysDown) bean).adView : null;
            if (view != null) {
                // A view can have only one parent, and addView fails on a view still attached
                // elsewhere, so the ad view is first taken out of the frame it was last shown in.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                frame.addView(view);
            }
        }
    }

    /** The news card: the stream-type tabs over their news lists; expanded while it fills the page. */
    public static class NewsHolder extends CommItemHolder<NewsItemBean> {
        private final NewsFeedView feedView;
        private List<SteamType> shownTypes;
        private boolean expanded;

        /**
         * The feed view is given its page name once, when the holder is made.
         */
        NewsHolder(@NonNull View itemView, Fragment fragment) {
            super(itemView, fragment);
            feedView = itemView.findViewById(R.id.homeFeedList);
            feedView.setPageName("weather");
        }

        /**
         * A full bind reloads only when the bean's list is a different object from the one shown
         * (identity, not contents). A partial bind reloads only with the News payload, so other
         * payloads leave the feed alone.
         */
        @Override
        public void bindData(NewsItemBean bean, List<Object> payloads) {
            // A page refresh binds the same types again: the lists stay as they are.
            if (payloads.isEmpty() ? bean.steamTypes != shownTypes : payloads.contains(Payload.News)) {
                shownTypes = bean.steamTypes;
                feedView.setStreamTypes(mFragment, shownTypes);
            }
        }

        /**
         * The flag is kept here for the page; nothing in this holder reads it.
         */
        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public boolean isExpanded() {
            return expanded;
        }
    }
}
