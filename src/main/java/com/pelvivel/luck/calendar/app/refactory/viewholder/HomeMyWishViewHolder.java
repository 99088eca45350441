/*
 * Binds the home-page wish card. The card is made visible on every bind and then shows either its
 * default state or the item's bless list. bindData shows the default view and resets the wish
 * state when the list is empty. Otherwise it hides the default view and passes the list to
 * HomeMyWishLayout. On each bind it also installs two callbacks that forward tab switches and
 * completed wish gifts to the optional home click listener.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;
import com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter;
import app.model.HomeMultiItem;
import com.agile.frame.utils.CollectionUtils;
import com.pelvivel.luck.calendar.app.widget.wish.HomeMyWishLayout;

import kotlin.Unit;

import kotlinx.android.extensions.LayoutContainer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class HomeMyWishViewHolder extends BaseViewHolder<HomeMultiItem> implements LayoutContainer {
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
        HomeMyWishLayout wishLayout = itemView.findViewById(R.id.homeMyWishLayout);
        wishLayout.setVisibility(View.VISIBLE);
        // An empty or missing bless list shows the default content and clears any wish state left
        // from an earlier bind.
        if (CollectionUtils.isEmpty(data.getMyBlessList())) {
            wishLayout.setDefaultVisible(View.VISIBLE);
            wishLayout.resetWishState();
        } else {
            wishLayout.setDefaultVisible(View.GONE);
            List<MyBlessBean> blessList = data.getMyBlessList();
            if (blessList != null) {
                wishLayout.setData(blessList);
            }
        }
        // These callbacks are Kotlin function values, so each returns Unit.INSTANCE. They read
        // onItemClick when called and do nothing if it is null.
        wishLayout.setOnTabSwitch(() -> {
            CalendarHomeAdapter.OnHomeClickListener listener = HomeMyWishViewHolder.this.onItemClick;
            if (listener != null) {
                listener.onWishTabSwitch();
            }
            return Unit.INSTANCE;
        });
        wishLayout.setWishGiftComplete(() -> {
            CalendarHomeAdapter.OnHomeClickListener listener = HomeMyWishViewHolder.this.onItemClick;
            if (listener != null) {
                listener.onWishGiftComplete();
            }
            return Unit.INSTANCE;
        });
    }
    
    public HomeMyWishViewHolder(@org.jetbrains.annotations.NotNull()
    android.view.View itemView, @org.jetbrains.annotations.Nullable()
    com.pelvivel.luck.calendar.app.refactory.adapter.CalendarHomeAdapter.OnHomeClickListener onItemClick) {
        super(itemView);
        this.onItemClick = onItemClick;
    }

    // onItemClick defaults to null
    public HomeMyWishViewHolder(@NotNull View itemView) {
        this(itemView, null);
    }
}
