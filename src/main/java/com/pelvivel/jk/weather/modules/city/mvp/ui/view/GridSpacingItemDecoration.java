/*
 * Sets per-item offsets for a grid RecyclerView. With includeEdge, the configured spacing is split
 * across the columns so that outer edges and inner gaps come out equal. Without it, each item gets
 * fixed 8dp sides, a top gap from the second row on, and a bottom gap set separately.
 */
package com.pelvivel.jk.weather.modules.city.mvp.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import sdk.core.base.util.DimensionUtils;

/**
 * <p>文件描述：RecyclerView GridLayoutManager 间距</p>
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public Context mContext;
    //底部特殊间隔
    public int bottomSpacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration() {
    }

    public GridSpacingItemDecoration(Context context, int spanCount, int spacing, boolean includeEdge) {
        this.mContext = context;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // spanCount is used as a divisor here, so it must be set to a positive value before
        // layout; the no-argument constructor leaves it 0.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // For example, with spacing 30 and spanCount 3, columns 0, 1 and 2 get left/right
            // offsets of 30/10, 20/20 and 10/30, so every gap and both outer edges total 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset; lower rows are separated by the bottom offset
            // of the row above.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // This branch ignores the spacing field and converts 8dp through mContext, so a
            // context must have been supplied.
            outRect.left = DimensionUtils.dpToPx(mContext,8);
            outRect.right = DimensionUtils.dpToPx(mContext,8);
            if (position >= spanCount) {
                outRect.top = DimensionUtils.dpToPx(mContext,8); // item top
            }
            // It stays 0 unless setBottomSpacing was called.
            outRect.bottom = bottomSpacing;
        }
    }

    /**
     * 设置底部间距
     */
    public void setBottomSpacing(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }
}
