/*
 * Builds one HomeItemBean from weather already stored for an area, for LockActivityPresenter.
 * getCacheWeather returns null when neither part is available. The injected Application is set
 * after construction and cleared in onDestroy, so getCacheWeather must run between those points.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;

import java.util.ArrayList;

import javax.inject.Inject;

import app.module.weather.WeatherRepository;
import lib.shared.weather.core.data.callback.Days16Callback;
import lib.shared.weather.core.util.cache.WeatherCacheStore;

/**
 * Reads the weather cached for an area: the real-time weather and today's and tomorrow's days.
 */
@ActivityScope
public class LockModel extends BaseModel implements LockContract.Model {
    @Inject
    public Application mApplication;

    @Inject
    public LockModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public HomeItemBean getCacheWeather(String areaCode) {
        HomeItemBean item = new HomeItemBean();
        item.areaCode = areaCode;
        item.realTime = WeatherRepository.getRealTimeWeather(mApplication, areaCode);
        // Only onDay2Loaded is used; the 16-day list is ignored. day2List counts in the check
        // below only if that callback ran before loadDays16Weather returned.
        WeatherRepository.loadDays16Weather(mApplication, WeatherCacheStore.read(areaCode), new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> list) {
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> list) {
                item.day2List = list;
            }
        }, null);
        // With no real-time data and no two-day list the result is null, which the view shows as
        // no weather. With only the two-day list, cityName stays null.
        if (item.realTime == null && item.day2List == null) {
            return null;
        }
        if (item.realTime != null) {
            item.cityName = item.realTime.cityName;
        }
        return item;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mApplication = null;
    }
}
