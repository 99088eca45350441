/*
 * Activity-scoped presenter joining the forecast contract's model and view, both passed in through
 * its injected constructor. An error handler, app manager, image loader and Application are
 * field-injected. onDestroy runs the base cleanup first, then clears those references.
 */
package com.pelvivel.jk.weather.modules.forecast.mvp.presenter;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.pelvivel.jk.weather.modules.forecast.mvp.contract.WeatherForecastContract;

/**
 * <p>文件描述：天气 Presenter</p>
 */
@ActivityScope
public class WeatherForecastPresenter extends BasePresenter<WeatherForecastContract.Model, WeatherForecastContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public WeatherForecastPresenter(WeatherForecastContract.Model model, WeatherForecastContract.View view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the fields are nulled, so any use of them after onDestroy sees
        // null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
