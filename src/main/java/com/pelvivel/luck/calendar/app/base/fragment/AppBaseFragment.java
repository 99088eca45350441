package com.pelvivel.luck.calendar.app.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.frgt.BaseFrgt;
import com.agile.frame.mvp.IPresenter;

/**
 * A page fragment of the app: its layout from getLayoutId, setupView once the view is made, and
 * lazyFetchData the first time the page is shown (resumed) with its view ready; until then the
 * lazy fetch is pending. The page registers with the event bus itself.
 */
public abstract class AppBaseFragment<P extends IPresenter> extends BaseFrgt<P> {
    private boolean isViewReady;
    private boolean isDataFetched;

    public abstract int getLayoutId();

    /** Called with the fragment's view once it is made. */
    public void setupView(View view) {
    }

    /** The first load, run once when the page is first shown. */
    public void lazyFetchData() {
    }

    /** Whether the first load is still to come. */
    public boolean enableLazyFetch() {
        return !isDataFetched;
    }

    /** Whether the first load is still to come (a network change then leaves the page to it). */
    public boolean enableLazyFetchForNetwork() {
        return !isDataFetched;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewReady = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewReady && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
    }
}
