package com.pelvivel.luck.calendar.app.refactory.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvivel.luck.calendar.app.refactory.BaseViewHolder;

import java.util.List;

import app.model.HomeMultiItem;

/**
 * The empty card of an item type the page does not know.
 */
public class DefaultViewHolder extends BaseViewHolder<HomeMultiItem> {
    public DefaultViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull HomeMultiItem data, @Nullable List<Object> payloads) {
    }
}
