/*
 * Shows a home-page card holding a grid of operation entries, or collapses it when the item's list
 * is empty. The constructor tags the card's layout once. bindData then runs on each bind and picks
 * between a hidden, zero-height layout and a visible, wrap-content one. On the visible path it
 * builds a new KyjwAdapter over the list and the listener given at construction.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import com.pelvivel.luck.calendar.app.refactory.adapter.KyjwAdapter;
import app.model.HomeMultiItem;
import com.agile.frame.utils.CollectionUtils;

import kotlinx.android.extensions.LayoutContainer;

import java.util.HashMap;
import java.util.List;

public final class HomeKyjwViewHolder extends BaseViewHolder<HomeMultiItem> implements LayoutContainer {
    public final HashMap<String, Boolean> atomMap = new HashMap<>();
    /**
     * May be null. It is passed unchanged to each grid adapter built in bindData.
     */
    public final CalendarHomeAdapter.OnHomeClickListener onItemClick;
    
    @org.jetbrains.annotations.Nullable()
    @java.lang.Override()
    public android.view.View getContainerView() {
        return itemView;
    }
    
    @java.lang.Override()
    public void bindData(@org.jetbrains.annotations.NotNull()
    app.model.HomeMultiItem data, @org.jetbrains.annotations.Nullable()
    java.util.List<java.lang.Object> payloads) {
        LinearLayout kyjwLayout = itemView.findViewById(R.id.sct_kyjw_layout);
        ViewGroup.LayoutParams layoutParams = kyjwLayout.getLayoutParams();
        // With no entries the card is both hidden and given height 0, so it takes no space in the
        // home list.
        if (CollectionUtils.isEmpty(data.getKyjwList())) {
            kyjwLayout.setVisibility(View.GONE);
            layoutParams.height = 0;
        } else {
            GridView contentView = itemView.findViewById(R.id.rv_kyjw_content);
            Context context = itemView.getContext();
            List<OperationBean> kyjwList = data.getKyjwList();
            CalendarHomeAdapter.OnHomeClickListener listener = this.onItemClick;
            // A fresh adapter is set on every bind, so a recycled holder never keeps the grid
            // entries of the item it showed before.
            contentView.setAdapter(new KyjwAdapter(context, kyjwList, listener));
            kyjwLayout.setVisibility(View.VISIBLE);
            // Height must return to WRAP_CONTENT here, because an earlier empty bind on this
            // recycled holder may have set it to 0.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
    
    public HomeKyjwViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View itemView, @org.jetbrains.annotations.Nullable()
    com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
        LinearLayout kyjwLayout = itemView.findViewById(R.id.sct_kyjw_layout);
        // tag that identifies this card on the home page
        kyjwLayout.setTag(10004);
    }
}
