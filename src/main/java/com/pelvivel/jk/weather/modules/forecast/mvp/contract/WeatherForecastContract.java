/*
 * Empty view and model interfaces for the forecast video page, extending the framework's IView and
 * IModel.
 */
package com.pelvivel.jk.weather.modules.forecast.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;

/**
 * The forecast video page's contract.
 */
public interface WeatherForecastContract {
    interface View extends IView {
    }

    interface Model extends IModel {
    }
}
