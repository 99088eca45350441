// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The view shown above the content while it is pulled and while it refreshes. */
public interface RefreshHeader {
    View getView();

    void setPrimaryColors(int... colors);

    /** The pull moved: percent is offset / height (1 = far enough to refresh). */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The refresh started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh ended; returns how long (ms) the header stays before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
