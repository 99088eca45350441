/*
 * Binds a home-list row that holds an ImportantFestivalsCardView. Each bind installs a listener
 * that forwards the card's four click callbacks to the adapter's OnHomeClickListener, and then
 * refreshes the card. The bound item and payloads are not read. refreshData can also be called on
 * its own with a specific id.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.home.witget.ImportantFestivalsCardView;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;

public final class HomeDateReminderViewHolder extends com.pelvivel.luck.calendar.app.refactory.BaseViewHolder<app.model.HomeMultiItem> implements kotlinx.android.extensions.LayoutContainer {
    /**
     * May be null, so every callback checks it before forwarding, and a row built without a
     * listener ignores clicks.
     */
    public final com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick;
    
    /**
     * A new listener object is built and set on every bind. It captures the holder's own
     * onItemClick, so a recycled holder keeps forwarding to the same adapter listener.
     */
    @java.lang.Override()
    public void bindData(@org.jetbrains.annotations.NotNull()
    app.model.HomeMultiItem data, @org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.Object> payloads) {
        ((ImportantFestivalsCardView) itemView.findViewById(R.id.homeDateReminder))
                .setListener(new ImportantFestivalsCardView.OnClickFestivalsCardListener() {
            @Override
            public void onClickAddMyDate() {
                CalendarHomeAdapter.OnHomeClickListener listener = onItemClick;
                if (listener != null) {
                    // Each card callback maps to its own adapter method: add-my-date here, then
                    // card, item and more below.
                    listener.onClickDateReminderAddMyDate();
                }
            }

            @Override
            public void onClickCard() {
                CalendarHomeAdapter.OnHomeClickListener listener = onItemClick;
                if (listener != null) {
                    listener.onClickDateReminderCard();
                }
            }

            @Override
            public void onClickItem() {
                CalendarHomeAdapter.OnHomeClickListener listener = onItemClick;
                if (listener != null) {
                    listener.onClickDateReminderCardItem();
                }
            }

            @Override
            public void onClickMore() {
                CalendarHomeAdapter.OnHomeClickListener listener = onItemClick;
                if (listener != null) {
                    listener.onClickDateReminderCardMore();
                }
            }
        });
        // Runs after the listener is installed, with -1 passed in place of an id.
        refreshData(-1L);
    }
    
    /**
     * Looks the card up by view id on each call and passes the id straight to the card's own
     * refreshData.
     */
    public final void refreshData(long addFestivalId) {
        ((ImportantFestivalsCardView) itemView.findViewById(R.id.homeDateReminder)).refreshData(addFestivalId);
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.view.View getContainerView() {
        return itemView;
    }
    
    public HomeDateReminderViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View itemView, @org.jetbrains.annotations.Nullable()
    com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        // onItemClick may be null.
        super(itemView);
        this.onItemClick = onItemClick;
    }
}
