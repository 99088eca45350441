/*
 * A static card: the weekday names come from its layout, so binding sets nothing and the item's
 * data is ignored.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * The weekday names above the month calendar (fixed in its layout).
 */
public class HomeWeekViewViewHolder extends BaseViewHolder<HomeMultiItem> {
    public HomeWeekViewViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
    }
}
