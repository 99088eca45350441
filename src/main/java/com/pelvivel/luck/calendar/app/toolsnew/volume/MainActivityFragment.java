package com.pelvivel.luck.calendar.app.toolsnew.volume;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tool screens shown in an activity's frame_cont: inflates getLayoutId() and then
 * calls the hooks a screen may override, in the order views, view created, listeners, data.
 */
public abstract class MainActivityFragment extends Fragment {

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        onViewCreated(view);
        setupListeners();
        initData();
        setupData();
    }

    public void initViews(View view) {
    }

    public void onViewCreated(View view) {
    }

    public void setupListeners() {
    }

    public void initData() {
    }

    public void setupData() {
    }
}
