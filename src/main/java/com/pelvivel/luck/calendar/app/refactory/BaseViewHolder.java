package com.pelvivel.luck.calendar.app.refactory;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A card of the calendar lists: binds its item, with the payloads of a partial change, and hears
 * when its view is attached to or detached from the window.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data, @Nullable List<Object> payloads);

    public void onViewAttachedToWindow(@Nullable Fragment fragment) {
    }

    public void onViewDetachedFromWindow(@Nullable Fragment fragment) {
    }
}
