package com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.launchercp.di.component.DaggerPopLayerComponent;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.presenter.PopLayerActivityPresenter;

import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

/**
 * A translucent layer over the current screen; a tap on it closes it.
 */
public class PopLayerActivity extends AppBaseActivity<PopLayerActivityPresenter> implements PopLayerContract.View {

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pop_layer;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPopLayerComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.pop_layer_root).setOnClickListener(v -> killMyself());
    }

    @Override
    public void killMyself() {
        finish();
    }
}
