/*
 * Shows the "hot_kp" splash ad and ends the screen once the ad closes or fails to load. The ad
 * presenter is built by hand from AppComponent's services, with this activity as its view.
 * initData then asks it for the ad in the layout's container. The back key is held back, so the
 * ad's callbacks are the only way out.
 */
package com.pelvivel.luck.calendar.app.module.welcome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModel;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModelFactory;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenterFactory;

/**
 * The hot-start splash, shown on the way back to the main screen after a long stay in the
 * background: the "hot_kp" splash ad, then back to where the user was.
 */
public class HotWelcomeActivity extends AppBaseActivity<IPresenter> implements AdContract.View {
    public AdPresenter adPresenter;
    public FrameLayout adContainer;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_hot_welcome;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The ad presenter over AppComponent, built with the ad factories.
        AdModel adModel = AdModelFactory.create(appComponent::repositoryManager, appComponent::application).get();
        // Passing this as the view makes the onAdLoadFailed and onAdClosed below the callbacks the
        // presenter reports to.
        adPresenter = AdPresenterFactory.create(() -> adModel, () -> this, appComponent::rxErrorHandler,
                appComponent::appManager, appComponent::imageLoader, appComponent::application).get();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        adContainer = findViewById(R.id.splash_ad_container);
        // The ad is drawn into adContainer for this activity; the builder's values are wrapped in
        // AdRequestParams.
        adPresenter.showAd(new AdRequestParams(new AdRequestParams.Builder()
                .setActivity(this)
                .setViewContainer(adContainer)
                .setAdPosition("hot_kp")));
    }

    @Override
    public void onAdLoadFailed(String position, String code, String msg) {
        // A failed load ends the splash at once, with no retry.
        finish();
    }

    @Override
    public void onAdClosed(AdInfoModel adModel) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The splash ends through the ad.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
