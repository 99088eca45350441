/*
 * Two components feed this activity. DaggerPopLayerComponent supplies the base presenter in
 * setupActivityComponent, and AdComponents injects adPresenter in initData just before the ad is
 * requested. Ad results come back through the AdContract.View callbacks. A loaded ad view is added
 * to the root, while failure, closing and tapping the root all end in killMyself.
 */
package com.pelvivel.luck.calendar.app.module.launchercp.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.AppComponentUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.launchercp.di.component.DaggerPopLayerComponent;
import com.pelvivel.luck.calendar.app.module.launchercp.mvp.presenter.PopLayerActivityPresenter;

import javax.inject.Inject;

import adsdk.core.util.AdCacheChecker;
import x.app.calendar.common.base.module.ad.di.component.AdComponents;
import x.app.calendar.common.base.module.poplayer.mvp.contract.PopLayerContract;

/**
 * The desktop interstitial: a translucent layer over the current screen showing the desktop_cp ad;
 * it closes when the ad closes or fails, or on a tap on the layer.
 */
public class PopLayerActivity extends AppBaseActivity<PopLayerActivityPresenter> implements PopLayerContract.View, AdContract.View {
    @Inject
    public AdPresenter adPresenter;

    /**
     * The same position string is sent with the request and passed to AdCacheChecker on success,
     * so changing it changes both.
     */
    public final String adPosition = "desktop_cp";

    /** Started from the keep-alive service, so in a new task. */
    public static void startPopLayerActivity(Context context) {
        context.startActivity(new Intent(context, PopLayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pop_layer;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Binds this activity as the pop layer view; this fills only the base presenter, not
        // adPresenter.
        DaggerPopLayerComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.pop_layer_root).setOnClickListener(v -> killMyself());
        // adPresenter must be injected here, before showAd runs. AdModule is built from this
        // activity, which implements AdContract.View.
        AdComponents.builder().appComponent(AppComponentUtils.obtainAppComponentFromContext(this))
                .adModule(new AdModule(this))
                .build().inject(this);
        adPresenter.showAd(new AdRequestParams(new AdRequestParams.Builder()
                .setAdPosition(adPosition)
                .setActivity(this)));
    }

    @Override
    public void onAdLoadSuccess(AdInfoModel adInfoModel) {
        // The ad view is added only when AdCacheChecker.check accepts the ad for this position and
        // the ad has a view. Otherwise nothing is shown, and the layer stays until it is tapped,
        // closed or fails. The view fills the width, wraps its height and is centred.
        if (AdCacheChecker.check(adInfoModel, adPosition) && adInfoModel.getView() != null) {
            ((ViewGroup) findViewById(R.id.pop_layer_root)).addView(adInfoModel.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    @Override
    public void onAdLoadFailed(String adPosition, String errorCode, String errorMsg) {
        // Any load failure closes the layer at once, so no empty overlay is left on screen.
        killMyself();
    }

    @Override
    public void onAdClosed(AdInfoModel adInfoModel) {
        killMyself();
    }

    @Override
    public void killMyself() {
        finish();
    }
}
