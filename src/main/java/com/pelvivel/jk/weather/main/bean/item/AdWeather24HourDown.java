package com.pelvivel.jk.weather.main.bean.item;

import android.view.View;

/**
 * The ad card under the 72-hour card.
 */
public class AdWeather24HourDown extends CommItemBean {
    public View adView;

    public AdWeather24HourDown(View adView) {
        this.adView = adView;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
