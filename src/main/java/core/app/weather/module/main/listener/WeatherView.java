package core.app.weather.module.main.listener;

import com.pelvivel.jk.weather.main.holder.item.CommItemHolder;

/**
 * Hears a weather page's card coming into view.
 */
public interface WeatherView {
    void itemShowCallBack(CommItemHolder holder);
}
