package com.pelvivel.luck.calendar.app.module.ad.di.module;

import com.agile.frame.di.scope.ActivityScope;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.model.AdModel;

import dagger.Module;
import dagger.Provides;

/**
 * Gives a screen's component the screen as the ad view and AdModel as the ad model.
 */
@Module
public class AdModule {
    private final AdContract.View view;

    public AdModule(AdContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    public AdContract.View provideAdView() {
        return view;
    }

    @ActivityScope
    @Provides
    public AdContract.Model provideAdModel(AdModel model) {
        return model;
    }
}
