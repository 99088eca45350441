/*
 * Holds the dream interpretation card, whose one behaviour is the more link: each bind sets its
 * click to call onZgjmMoreClick when a listener was given.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * The dream interpretation card: "more" opens the dream search.
 */
public class HomeZgjmViewHolder extends BaseViewHolder<HomeMultiItem> {
    private final CalendarHomeAdapter.OnHomeClickListener onItemClick;

    public HomeZgjmViewHolder(@NonNull View itemView, @Nullable CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
        // Set on each bind rather than in the constructor; the bound item is not read.
        itemView.findViewById(R.id.tv_home_zgjm_more).setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onZgjmMoreClick();
            }
        });
    }
}
