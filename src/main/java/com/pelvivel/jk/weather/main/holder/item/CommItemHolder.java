/*
 * Base view holder for one card in a RecyclerView. It keeps the item view's Context and, when
 * given, the hosting Fragment for subclasses to use, and it offers a bind hook that does nothing
 * plus two small view helpers.
 */
package com.pelvivel.jk.weather.main.holder.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One card of a city's weather page, bound to its item bean.
 */
public class CommItemHolder<T> extends RecyclerView.ViewHolder {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public Fragment mFragment;

    public CommItemHolder(@NonNull View itemView) {
        super(itemView);
        // Taken from the item view, so every holder has it, and subclasses can create views with
        // it before any bind.
        mContext = itemView.getContext();
    }

    public CommItemHolder(@NonNull View itemView, Fragment fragment) {
        this(itemView);
        // Stays null when the one-argument constructor is used.
        mFragment = fragment;
    }

    /** Shows the bean; payloads name the parts to refresh (empty: all). */
    public void bindData(T bean, List<Object> payloads) {
    }

    public void setViewGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public ViewGroup.LayoutParams getCustomLayoutParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Falls back to full width and wrapped height when the view has no layout params yet, for
        // example a view built in code and not yet added to a parent.
        return params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
