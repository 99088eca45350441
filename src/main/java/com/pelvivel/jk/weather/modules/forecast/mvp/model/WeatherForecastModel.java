/*
 * Activity-scoped model for the weather forecast screen. It is built by injection with a
 * repository manager and gets Gson and the Application through field injection. onDestroy runs the
 * base cleanup before dropping both references.
 */
package com.pelvivel.jk.weather.modules.forecast.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.google.gson.Gson;

import javax.inject.Inject;

import com.pelvivel.jk.weather.modules.forecast.mvp.contract.WeatherForecastContract;

/**
 * <p>文件描述：天气 Model</p>
 */
@ActivityScope
public class WeatherForecastModel extends BaseModel implements WeatherForecastContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public WeatherForecastModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, the injected fields are null and must not be used.
        this.mGson = null;
        this.mApplication = null;
    }
}
