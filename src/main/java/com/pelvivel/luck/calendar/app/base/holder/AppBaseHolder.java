package com.pelvivel.luck.calendar.app.base.holder;

import android.view.View;

import com.agile.frame.holder.BaseHolder;

import butterknife.ButterKnife;

/**
 * Base of the app's list rows: binds the row's ButterKnife views to the holder.
 */
public abstract class AppBaseHolder<T> extends BaseHolder<T> {

    public AppBaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
