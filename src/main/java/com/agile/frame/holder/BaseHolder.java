package com.agile.frame.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row that binds one item; subclasses bind their views themselves.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /** Shows the item at this position. */
    public abstract void setData(@NonNull T data, int position);
}
