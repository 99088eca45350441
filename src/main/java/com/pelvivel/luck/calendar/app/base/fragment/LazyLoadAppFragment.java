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
 * A tab fragment of the app: its layout from getLayoutId, setupView once the view is made, and
 * initFetchData the first time the fragment is shown with its view ready (a pager's hidden pages
 * wait until they are selected).
 */
public abstract class LazyLoadAppFragment<P extends IPresenter> extends BaseFrgt<P> {
    private boolean isViewReady;
    private boolean isDataFetched;

    public abstract int getLayoutId();

    /** The first load, run once when the fragment is first visible. */
    public abstract void initFetchData();

    /** Called with the fragment's view once it is made. */
    public void setupView(View view) {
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
        fetchDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchDataIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewReady = false;
    }

    private void fetchDataIfVisible() {
        if (isViewReady && getUserVisibleHint() && !isDataFetched) {
            isDataFetched = true;
            initFetchData();
        }
    }
}
