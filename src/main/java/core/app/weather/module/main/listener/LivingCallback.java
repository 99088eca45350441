/*
 * Links a weather page's cards to the page: taps on voice, living index and minute forecast, an ad
 * card's removal by type, the layout height, a loaded forecast (fromCache tells cache from
 * network) and changed attributes.
 */
package core.app.weather.module.main.listener;

import com.pelvivel.jk.weather.config.bean.ConfigEntity;
import com.pelvivel.jk.weather.main.bean.LivingEntity;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;

/**
 * Taps and changes in a weather page's cards, heard by the page.
 */
public interface LivingCallback {
    void onVoiceClick(String playAudioContent);

    void onLivingClick(LivingEntity entity);

    void onAdRemove(int type);

    void onLayoutHeight(int height);

    void onForecastLoaded(WeatherForecastResponseEntity entity, boolean fromCache);

    void onAttributeChange(ConfigEntity.AttributeMapBean attributeMapBean);

    void onMinuteItemClick(String cityName);
}
