/*
 * Lets a weather tab hear from its city pages. Pages report scroll state and title alpha,
 * background and real-time updates, and refresh and location results. They also ask whether they
 * are the current page and at which position they sit.
 */
package core.app.weather.module.main.listener;

import com.pelvivel.jk.weather.main.bean.UpdateBgEntity;
import com.pelvivel.jk.weather.main.fragment.mvp.ui.fragment.WeatherFragment;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

/**
 * The weather tab hearing its city pages (scrolling, background, refresh, location).
 */
public interface ChildScrollListener {
    void scrollStateChanged(int newState);

    void onScroll(float alpha);

    void onWeatherTitleChange(boolean isTitleChange);

    void onNewsTitleVisible(boolean visible);

    void onUpdateBackgroundAnim(UpdateBgEntity entity);

    void onUpdateRealTime(RealTimeWeatherBean realTime);

    void onAutoRefresh(int state);

    void onWeatherRefresh(AttentionCityEntity city, boolean isNetData);

    void onUpateTitleTips(boolean success);

    boolean isCurFragment(WeatherFragment fragment);

    int getFragmentPosition(WeatherFragment fragment);

    void updateLocationSuccess(AttentionCityEntity city);
}
