/*
 * Shows lamp durations in a RecyclerView, with one row layout for entries whose enable flag is set
 * and another for the rest. setData copies the caller's list into the adapter's own list. select
 * marks one position as chosen by rewriting isSelect on every entry, and getSelected reads that
 * back by returning the first marked entry. Both row kinds get the same click listener, so the
 * caller decides what a tap on either kind does.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.holder.BaseHolder;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder.BlessLampTimeDisableHolder;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.holder.BlessLampTimeEnableHolder;

import java.util.ArrayList;
import java.util.List;

import lib.shared.calendar.app.module.bless.ui.listener.OnClickItemListener;

/**
 * The lamp durations of the god detail page: choosable rows and disabled ones.
 */
public class BlessLampTimeAdapter extends RecyclerView.Adapter<BaseHolder<VowConfigItemEntity>> {
    private static final int TYPE_ENABLE = 1;
    private static final int TYPE_DISABLE = 2;

    private final List<VowConfigItemEntity> items = new ArrayList<>();
    private final OnClickItemListener listener;

    public BlessLampTimeAdapter(OnClickItemListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a copy rather than the caller's list, so later changes to that list show only after
     * the next setData. Passing null clears all rows.
     */
    public void setData(List<VowConfigItemEntity> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The chosen duration, or null. */
    public VowConfigItemEntity getSelected() {
        for (VowConfigItemEntity item : items) {
            if (item.isSelect) {
                return item;
            }
        }
        return null;
    }

    /**
     * Does not check the enable flag. Selecting 2 of 4 entries leaves only index 2 marked, even if
     * that row is disabled. A position outside 0..size-1 unmarks every entry, so getSelected then
     * returns null.
     */
    public void select(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelect = i == position;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The enable flag alone picks the holder and layout in onCreateViewHolder. Changing an
        // entry's flag and then notifying moves that row to the other layout.
        return items.get(position).enable ? TYPE_ENABLE : TYPE_DISABLE;
    }

    @NonNull
    @Override
    public BaseHolder<VowConfigItemEntity> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_ENABLE) {
            BlessLampTimeEnableHolder holder = new BlessLampTimeEnableHolder(inflater.inflate(R.layout.item_bless_lamp_time_enable, parent, false));
            holder.setOnClickItemListener(listener);
            return holder;
        }
        BlessLampTimeDisableHolder holder = new BlessLampTimeDisableHolder(inflater.inflate(R.layout.item_bless_lamp_time_disable, parent, false));
        holder.setOnClickItemListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<VowConfigItemEntity> holder, int position) {
        VowConfigItemEntity item = items.get(position);
        holder.setData(item, position);
        // Only disabled rows get their hours label set here. For example, totalHours 24 is shown
        // as "24小时".
        if (holder instanceof BlessLampTimeDisableHolder) {
            ((BlessLampTimeDisableHolder) holder).tv_lamp_detail_item_time.setText(item.totalHours + "小时");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
