/*
 * A spacer card whose layout alone sets the gap; binding does nothing, so the holder reads no data
 * from its item.
 */
package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * A gap between the cards and the news feed.
 */
public class HomeSpaceViewHolder extends BaseViewHolder<HomeMultiItem> {
    public HomeSpaceViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
    }
}
