package com.pelvivel.jk.weather.main.bean.item;

import android.view.View;

/**
 * The ad card under the 16-day card.
 */
public class AdWeather15DaysDown extends CommItemBean {
    public View adView;

    public AdWeather15DaysDown(View adView) {
        this.adView = adView;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
