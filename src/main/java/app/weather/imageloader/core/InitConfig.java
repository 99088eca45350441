package app.weather.imageloader.core;

import android.content.Context;

/**
 * What WeatherImageLoader.init takes: the default request options, the library and a context.
 */
public class InitConfig {
    public ImageRequest requestFactory;
    public StrategyType strategyType = StrategyType.GLIDE;
    public Context context;
}
