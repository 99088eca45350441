// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no registry serves.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A pull-to-refresh layout. */
public interface RefreshLayout {
    /** Colour resources: background, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    /** Colours: background, then text. */
    RefreshLayout setPrimaryColors(int... primaryColors);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** Whether the content takes no touches while refreshing. */
    RefreshLayout setDisableContentWhenRefresh(boolean disable);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Starts a refresh as a pull would; false when refresh is off or one is running. */
    boolean autoRefresh();

    boolean isRefreshing();

    ViewGroup getLayout();
}
