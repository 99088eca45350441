/*
 * Passes the cached weather for an area from LockModel to the lock view in a single synchronous
 * step.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.presenter;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.mvp.base.BasePresenter;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract.LockContract;

import javax.inject.Inject;

/**
 * Hands the lock screen the weather cached for its city.
 */
@ActivityScope
public class LockActivityPresenter extends BasePresenter<LockContract.Model, LockContract.LockView> {

    @Inject
    public LockActivityPresenter(LockContract.Model model, LockContract.LockView rootView) {
        super(model, rootView);
    }

    /**
     * A null result, meaning nothing is cached, is passed on as well, so setWeatherData must
     * accept null.
     */
    public void fetchCache(String areaCode) {
        mRootView.setWeatherData(mModel.getCacheWeather(areaCode));
    }
}
