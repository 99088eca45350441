/*
 * Feeds the almanac page's RecyclerView from a list of OldCalendarMultiItem cards, turning each
 * item's type into one of three holders and forwarding full binds, payload binds and window attach
 * and detach to them. The list is replaced wholesale by setData and refreshed per card type by
 * notifyItemType. Every holder shares the one click listener, only the feed holder also gets the
 * fragment and fragment manager, and the fragment is handed to each holder's attach and detach
 * hooks.
 */
package com.pelvivel.luck.calendar.app.refactory.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;
import com.pelvivel.luck.calendar.app.refactory.viewholder.CalendarBannerOperationViewHolder;
import com.pelvivel.luck.calendar.app.refactory.viewholder.CalendarFeedListViewHolder;
import com.pelvivel.luck.calendar.app.refactory.viewholder.CalendarLuckViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The almanac page's cards (banner, yi/ji, news feed) in the order of the page config.
 */
public class HuanglisAdapter extends RecyclerView.Adapter<BaseViewHolder<OldCalendarMultiItem>> {
    private final Fragment fragment;
    private final FragmentManager fragmentManager;
    private final OnOldCalendarClickListener onItemClick;
    /**
     * The adapter's own list: setData empties and refills it, so later changes to the caller's
     * list do not reach the adapter, while getData hands out this live list itself.
     */
    private final List<OldCalendarMultiItem> dataList = new ArrayList<>();

    public HuanglisAdapter(Fragment fragment, FragmentManager fragmentManager, OnOldCalendarClickListener onItemClick) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.onItemClick = onItemClick;
    }

    public void setData(List<OldCalendarMultiItem> items) {
        dataList.clear();
        dataList.addAll(items);
        // The whole list is replaced, so a full refresh is sent and no diffing is done.
        notifyDataSetChanged();
    }

    public List<OldCalendarMultiItem> getData() {
        return dataList;
    }

    /**
     * Rebinds the card of the type; no-op when the page has no such card.
     */
    public void notifyItemType(int itemType) {
        // Scans the whole list and notifies every matching position, so repeated cards of a type
        // are each rebound; e.g. types [1, 2, 3] with itemType 2 notifies only position 1.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getItemType() == itemType) {
                notifyItemChanged(i);
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder<OldCalendarMultiItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than banner or luck, TYPE_FEED or an unknown value alike, falls to
        // the feed holder.
        switch (viewType) {
            case OldCalendarMultiItem.TYPE_BANNER:
                return new CalendarBannerOperationViewHolder(inflater.inflate(R.layout.huangli_banner_item, parent, false), onItemClick);
            case OldCalendarMultiItem.TYPE_LUCK:
                return new CalendarLuckViewHolder(inflater.inflate(R.layout.huangli_luck_item, parent, false), onItemClick);
            default:
                View view = inflater.inflate(R.layout.huangli_feed_list_item, parent, false);
                return new CalendarFeedListViewHolder(fragment, view, fragmentManager, onItemClick);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<OldCalendarMultiItem> holder, int position) {
        // A full bind passes null payloads, which lets a holder tell a full rebind from a partial
        // one.
        holder.bindData(dataList.get(position), null);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<OldCalendarMultiItem> holder, int position, @NonNull List<Object> payloads) {
        // notifyItemChanged without a payload also arrives here, with an empty list rather than
        // null.
        holder.bindData(dataList.get(position), payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<OldCalendarMultiItem> holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow(fragment);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<OldCalendarMultiItem> holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow(fragment);
    }

    public interface OnOldCalendarClickListener {
        /** The banner was tapped; the operation may be null. */
        void onOperationBannerClick(OperationBean operation);

        void onClickFeedNavigator(int index);

        void onPageSelected(int index);

        void onChoiceLuck();
    }
}
