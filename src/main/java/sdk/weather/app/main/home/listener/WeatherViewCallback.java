/*
 * Declares what the weather tab provides to the city pager: drawer and background animation
 * control, refresh start and finish, page scroll and selection, permission warnings, background
 * and status bar updates, real-time weather and notification updates, city selection and location
 * results, and queries for the city list and current page id.
 */
package sdk.weather.app.main.home.listener;

import com.pelvivel.jk.weather.main.bean.UpdateBgEntity;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

import java.util.List;

/**
 * What the city pager (MainView) asks of the weather tab.
 */
public interface WeatherViewCallback {
    void lockOrOpenDrawer(boolean isOpen);

    void operateDrawer(boolean isAllOpen, int flag);

    void operateBackgroudAnim(int flag);

    void onRefreshData(boolean isFromConfig);

    void onStatisticResume(String pageId);

    void addCityIsShowAnim();

    void onScrollStateChanged(int state);

    void onPageSelected(int position);

    void hidePermissionWarning(String type);

    void showPermissionWarning(String type);

    void updateBackgroundByViewpager(UpdateBgEntity entity);

    void updateBackground(UpdateBgEntity entity);

    void updateRealTimeBean(RealTimeWeatherBean realTimeBean);

    void updateNotification(RealTimeWeatherBean realTimeBean);

    void goToSelectCity();

    List<AttentionCityEntity> getCity();

    void onRefreshFinish(boolean fromConfig);

    void updateStatusBar(int colorFlag, float alpha);

    void onLocationSuccess(AttentionCityEntity locationCity);

    String getCurrentPageId();
}
